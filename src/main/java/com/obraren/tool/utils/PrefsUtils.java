package com.obraren.tool.utils;

/**
 * 偏好设置的读写（同 {@link PreferenceReader}）
 */
public class PrefsUtils extends PreferenceReader {
}
