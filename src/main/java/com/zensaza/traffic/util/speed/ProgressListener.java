package com.zensaza.traffic.util.speed;

/**
 * 下载进度回调
 */
public interface ProgressListener {

    /**
     * @param currentBytes  已读取的字节数
     * @param contentLength 总长度（未知时为 -1）
     * @param done          是否读取完毕
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
