package com.obraren.tool.utils;

/**
 * 日志等使用的标签
 */
public class TagConstants {

    /** 来源标签 */
    public static final String SOURCE_TAG = "source";
}
