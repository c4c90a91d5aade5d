/*
 * Plain holder for four long usage and report-time values, serialized by fastjson under the
 * annotated names; wifiUserTime is written under the key wiFiUserTime.
 */
package com.xm.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTimeStats {

    /**
     * 上次计算全部网络 用户上报时间
     */
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

    /**
     * 上次计算wifi 用户上报时间
     */
    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;

    /**
     * 全部网络 用户使用时长
     */
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;
    /**
     * wifi 用户使用时长
     */
    @JSONField(name = "wiFiUserTime")
    public long wifiUserTime;
}
