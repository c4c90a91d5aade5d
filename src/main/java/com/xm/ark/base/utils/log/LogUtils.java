/*
 * Holds a global debug switch read through isLogEnable, and creates LocalLog writers that append
 * lines to a file in the external storage root.
 */
package com.xm.ark.base.utils.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * SDK 日志开关与本地日志文件
 */
public class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static boolean isLogEnable() {
        return debug;
    }

    /**
     * @param fileName 外部存储根目录下的日志文件名
     */
    public static LocalLog saveLocal(String fileName) {
        return new LocalLog(new File(Environment.getExternalStorageDirectory(), fileName));
    }

    /**
     * 追加写入的本地日志文件
     */
    public static class LocalLog {

        private final File file;

        LocalLog(File file) {
            this.file = file;
        }

        /**
         * 追加一行日志，写不了时（无存储权限等）放弃
         */
        public void writeContent(String content) {
            // Locking on the class rather than the instance keeps lines from separate LocalLog
            // objects in this process from interleaving in the same file.
            synchronized (LocalLog.class) {
                // Opening in append mode for each line and closing at once leaves nothing buffered
                // between calls.
                try (Writer writer = new FileWriter(file, true)) {
                    writer.write(content);
                    writer.write('\n');
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
