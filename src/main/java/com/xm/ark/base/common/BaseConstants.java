package com.xm.ark.base.common;

import android.os.Environment;

/**
 * SDK 公共常量
 */
public interface BaseConstants {

    /**
     * 文件路径
     */
    interface Path {
        /**
         * 下载的应用安装包所在的公共目录
         */
        String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
