package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 按字段序列化上报的事件
 */
@Keep
public class SerializableEventBean {
}
