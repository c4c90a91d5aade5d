package com.xm.ark.statistics.support;

import org.json.JSONObject;

/**
 * 上传信息过滤器
 */
public interface SceneUploadFilter {

    /**
     * 返回true表示允许通过
     * @param eventName eventName
     * @param params params
     * @return true 表示允许
     */
    public boolean accept(String eventName, JSONObject params);
}
