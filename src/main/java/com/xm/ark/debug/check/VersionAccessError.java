/*
 * Extends Error, so catch blocks for Exception do not catch it.
 */
package com.xm.ark.debug.check;

/**
 * 调试模式下广告 SDK 版本过低
 */
public class VersionAccessError extends Error {

    public VersionAccessError(String message) {
        super(message);
    }
}
