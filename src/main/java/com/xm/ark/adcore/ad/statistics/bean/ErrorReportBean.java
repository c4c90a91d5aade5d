/*
 * Report that names a key, its value and a tag, as public fields.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 本地缓存解析出错的上报
 */
@Keep
public class ErrorReportBean extends SerializableEventBean {
    public String key;
    public String value;
    public String tag;
}
