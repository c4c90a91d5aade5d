package com.n.kidney;

import androidx.lifecycle.component.IActivityLifecycle;

import cn.jaldeto.ActivityProxyRegistry;

/**
 * Stand-in for the activity-proxy library's factory (not served): creates the lifecycle proxy of a host activity from
 * the proxy class name, through the app's own registry of proxy classes. Null when the class can't be had.
 */
public final class ProxyFactory {

    private ProxyFactory() {
    }

    public static IActivityLifecycle getProxy(String className) {
        return ActivityProxyRegistry.getProxy(className);
    }
}
