/*
 * Named log categories, each with a readable description; getValue returns the constant's name,
 * which is the key LogManagement stores, so renaming a constant changes the key that callers pass
 * to isDisEnable.
 */
package com.xm.ark.base.log;

/**
 * SDK 的日志分类，可分别开关
 */
public enum LogConfigE {
    USER_TAG("用户标识"),
    AD_LOAD("广告加载"),
    HIGH_ECPM("高价值广告池"),
    AD_SOURCE("广告源"),
    NET_REQUEST("网络请求"),
    AD_STATIST_LOG("广告统计"),
    AD_STAT_UPLOAD_TAG("统计上传"),
    RECORD_AD_SHOW_COUNT("广告展示次数"),
    INNER_SENSORS_DATA("内部神策数据"),
    WIND_CONTROL("风控"),
    PUSH("推送"),
    BEHAVIOR("行为"),
    PLUGIN("插件"),
    AD_LOADER_INTERCEPT("广告加载拦截"),
    AD_CACHE_NOTIFY("广告缓存通知");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    /**
     * @return 分类的标识
     */
    public String getValue() {
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
