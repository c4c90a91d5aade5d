/*
 * Event payload that holds a reason and a message as plain public fields.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 高价池配置请求失败、改用本地缓存时的上报
 */
@Keep
public class AdCacheLoader extends SerializableEventBean {
    public String reason;
    public String msg;
}
