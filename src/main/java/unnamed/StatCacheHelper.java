/*
 * Front end for cached statistics. Each event is posted to StatsHandler, then a batch upload is
 * requested with a threshold of 20. Status changes come back through onStatusChanged and are what
 * hasPending reads.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计事件的本地缓存：事件先存入数据库，攒够一批或 flush 时上传，上传成功后标记为已上传
 */
public final class StatCacheHelper implements StatsCallback2 {

    /** 缓存的事件达到这个数量时上传 */
    static final int BATCH_SIZE = 20;

    private final StatsHandler statsHandler;
    private volatile int status;

    public StatCacheHelper(StatsCallback callback) {
        // Registers itself as the status listener, so StatsHandler reports state changes back to
        // this object.
        statsHandler = new StatsHandler(callback, this);
        // 上次未上传完的事件重新参与上传，已上传的清除
        statsHandler.requestClear();
    }

    public void cacheEvent(String eventName, JSONObject params) {
        statsHandler.postStat(eventName, params);
        statsHandler.requestFlushBatch(BATCH_SIZE);
    }

    /**
     * 立即上传全部缓存的事件
     */
    public void flush() {
        statsHandler.requestFlush();
    }

    /**
     * @param uploaded 上传成功的请求体
     */
    public void onUploadSuccess(JSONObject uploaded) {
        statsHandler.postParams(uploaded);
    }

    /**
     * @return 是否有待上传的事件
     */
    public boolean hasPending() {
        // Compares with STATUS_PENDING from StatsCallback2; any other status code counts as
        // nothing pending.
        return status == STATUS_PENDING;
    }

    @Override
    public void onStatusChanged(int status) {
        this.status = status;
    }
}
