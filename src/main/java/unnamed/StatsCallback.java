/*
 * Uploader contract: sendStatistics posts a JSON batch, and flush forces sending.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计上传：把缓存的一批事件发往服务器
 */
public interface StatsCallback {

    void sendStatistics(JSONObject params);

    void flush();
}
