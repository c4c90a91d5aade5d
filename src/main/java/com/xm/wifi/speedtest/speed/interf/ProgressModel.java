/*
 * Immutable snapshot of a download's progress: bytes read so far, the total length, and whether
 * the transfer has ended. No ratio or range check is done here.
 */
package com.xm.wifi.speedtest.speed.interf;

/**
 * 一次下载进度：已读字节、总长度、是否完成
 */
public class ProgressModel {

    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
