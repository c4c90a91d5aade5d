package com.xm.wifi.speedtest.speed.interf;

public interface ProgressListener
{

    /**
     * 更新下载进度
     *
     * @param currentBytes
     * read when downloading
     * @param contentLength
     * total length
     * @param done
     * if download completed
     */
    void onProgress(long currentBytes, long contentLength, boolean done);

}
