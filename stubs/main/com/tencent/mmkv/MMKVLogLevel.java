/*
 * Stand-in for the MMKV library's log level (com.tencent:mmkv serves native code only, no JVM library).
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
