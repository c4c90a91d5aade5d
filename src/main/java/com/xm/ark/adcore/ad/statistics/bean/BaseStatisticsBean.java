package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 统计事件的公共字段
 */
public class BaseStatisticsBean {

    // 事件名
    @JSONField(name = "event_name")
    public String eventName;

    // 事件时间
    @JSONField(name = "event_time")
    public long eventTime = System.currentTimeMillis();
}
