/*
 * Volatile shared status code, which is -1 until setStatus is first called.
 */
package com.xm.ark.standard;

/**
 * 合规运营状态：0 运营检查中
 */
public final class StandardStatus {

    private static volatile int status = -1;

    private StandardStatus() {
    }

    public static void setStatus(int value) {
        status = value;
    }

    public static int getStatus() {
        return status;
    }
}
