/*
 * Records permission names in a set guarded by the instance lock.
 */
package com.xm.ark.standard;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记录本次启动中已申请过的权限
 */
public class RequestTracker {

    private final Set<String> requested = new LinkedHashSet<>();

    public synchronized void reset() {
        requested.clear();
    }

    public synchronized void record(String permission) {
        // Recording the same permission twice keeps one entry, in its first position.
        requested.add(permission);
    }

    public synchronized boolean isRequested(String permission) {
        return requested.contains(permission);
    }
}
