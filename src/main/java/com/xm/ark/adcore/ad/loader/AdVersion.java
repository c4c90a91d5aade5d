/*
 * Lists the ad SDK platforms, each carrying a BuildConfig class name, a target version code and a
 * target version name. Every constant here is built by the no-argument constructor, so each holds
 * blank names and code 0.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 各广告 SDK 的版本信息：SDK 的 BuildConfig 类名，以及要求的最低版本
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox, Vloveplay,
    WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh, OPPO, VIVO;

    private final String buildConfigName;
    private final int targetCode;
    private final String targetName;

    AdVersion() {
        this("", 0, "");
    }

    /**
     * Only reachable through the delegating constructor above.
     */
    AdVersion(String buildConfigName, int targetCode, String targetName) {
        this.buildConfigName = buildConfigName;
        this.targetCode = targetCode;
        this.targetName = targetName;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }
}
