/*
 * Status listener for the statistics cache; code 2 marks events waiting for upload.
 */
package unnamed;

/**
 * 统计缓存的状态变化
 */
public interface StatsCallback2 {

    int STATUS_PENDING = 2;

    void onStatusChanged(int status);
}
