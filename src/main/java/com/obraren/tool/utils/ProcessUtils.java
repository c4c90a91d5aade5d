/*
 * Returns the current process name. On API 28 and later it asks the platform; earlier it reads the
 * first NUL-terminated entry of /proc/self/cmdline, and returns null if opening or reading the
 * file throws.
 */
package com.obraren.tool.utils;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * 进程信息
 */
public class ProcessUtils {

    /**
     * @return 当前进程名
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            // Stops at the first NUL or at the end of the bytes read. Names longer than 256 bytes
            // are cut short, and an empty read (-1) gives an empty string.
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
