/*
 * Process-wide singleton that holds an int of feature flags and an active switch, both set by
 * callers.
 */
package com.xm.ark.adcore.core;

/**
 * SDK 功能开关：接入方配置的开关位，以及隐私开关
 */
public final class FeatureFlagManager {

    private static final FeatureFlagManager INSTANCE = new FeatureFlagManager();

    /**
     * Volatile so that a value set on one thread is seen by other threads without locking.
     */
    private volatile int flags;
    private volatile boolean active;

    private FeatureFlagManager() {
    }

    public static FeatureFlagManager getInstance() {
        return INSTANCE;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
