/*
 * Error report with an event name, a code and a message as public strings, all null until set.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 错误事件上报
 */
@Keep
public class ErrorEventBean extends SerializableEventBean {
    public String eventName;
    public String errorCode;
    public String errorMessage;
}
