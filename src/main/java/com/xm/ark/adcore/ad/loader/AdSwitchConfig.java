/*
 * Holds process-wide bidding and preload strategy codes as volatile static ints, plus the base
 * eCPM and threshold that come with bidding. The setters write these values, and each is*
 * predicate compares one code to a fixed number. So at most one bidding predicate and one preload
 * predicate can be true at a time, and none is true while a code is 0 or unrecognised.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 广告加载策略开关（竞价与预加载的策略实验），默认全部关闭
 */
public final class AdSwitchConfig {

    // 竞价策略：0 无，1 先到先得，2 ecpm 基准，3 二价，4 门槛
    private static volatile int biddingStrategy;
    // 预加载策略：0 无，1 预加载，2 预加载缓存，3 兜底，4 自动预加载
    private static volatile int preloadStrategy;
    /**
     * Set only together with the bidding strategy, and null until a caller supplies it.
     */
    private static volatile Double baseEcpm;
    private static volatile Double threshold;

    private AdSwitchConfig() {
    }

    /**
     * The three writes happen one after another without a lock, so another thread may briefly see
     * the new strategy paired with the old base or threshold.
     */
    public static void setBiddingStrategy(int strategy, Double base, Double thresholdEcpm) {
        biddingStrategy = strategy;
        baseEcpm = base;
        threshold = thresholdEcpm;
    }

    public static void setPreloadStrategy(int strategy) {
        preloadStrategy = strategy;
    }

    /**
     * True for any non-zero code, including one that no predicate below recognises, such as a
     * bidding value of 7.
     */
    public static boolean isEnabled() {
        return biddingStrategy != 0 || preloadStrategy != 0;
    }

    public static boolean isFirstStrategy() {
        return biddingStrategy == 1;
    }

    public static boolean isEcpmStrategy() {
        return biddingStrategy == 2;
    }

    public static boolean isSecondStrategy() {
        return biddingStrategy == 3;
    }

    public static boolean isThresholdStrategy() {
        return biddingStrategy == 4;
    }

    public static Double getBaseEcpm() {
        return baseEcpm;
    }

    public static Double getThreshold() {
        return threshold;
    }

    public static boolean isPreloadEnabled() {
        return preloadStrategy == 1;
    }

    public static boolean isPreloadCacheEnabled() {
        return preloadStrategy == 2;
    }

    public static boolean isFallbackEnabled() {
        return preloadStrategy == 3;
    }

    public static boolean isAutoPreloadEnabled() {
        return preloadStrategy == 4;
    }
}
