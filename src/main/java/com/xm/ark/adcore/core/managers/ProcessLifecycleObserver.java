/*
 * Turns process-wide foreground and background changes into visibility callbacks for registered
 * listeners. initialize() builds the lazily created singleton and attaches one anonymous observer
 * to the androidx ProcessLifecycleOwner lifecycle. ON_START passes true and ON_STOP passes false
 * through dispatchVisibility to notifyListeners, which calls the listeners in the order they were
 * added. Listeners added before initialize() are kept, but they get no callbacks until
 * initialize() has run. All callers share one plain ArrayList of listeners through the singleton.
 */
package com.xm.ark.adcore.core.managers;

import android.os.Build;

import com.obraren.step_obraren.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessVisibilityListener;
import unnamed.ProcessVisibilityObservable;

/**
 * 进程级生命周期观察器
 */
public class ProcessLifecycleObserver implements ProcessVisibilityObservable {

    // 单例实例
    private static volatile ProcessLifecycleObserver instance;
    // 初始化标志
    private static boolean initialized = false;

    // 观察者列表
    private final List<ProcessVisibilityListener> observers = new ArrayList<>();

    /**
     * 私有构造函数
     */
    private ProcessLifecycleObserver() {
        // 私有构造函数
    }

    /**
     * 初始化ProcessLifecycleObserver
     */
    public static void initialize() {
        if (!initialized) {
            // The flag is set before registering, so later calls return early instead of adding a
            // second lifecycle observer that would send every change twice.
            initialized = true;
            // 注册ProcessLifecycleOwner的生命周期观察
            ((ProcessLifecycleObserver) getInstance()).registerLifecycleObserver();
        }
    }

    /**
     * 分发可见性变化
     */
    private void dispatchVisibility(boolean isVisible) {
        // Listeners run synchronously on the thread that delivers the lifecycle event, so a slow
        // listener delays the rest.
        notifyListeners(isVisible);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 注册生命周期观察器
     */
    private void registerLifecycleObserver() {
        ResourceStrings.get("");
        ResourceStrings.get("");
        // 获取ProcessLifecycleOwner并添加观察者
        androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops. These methods therefore fire once per process transition, not
        // once per activity.
        owner.getLifecycle().addObserver(new androidx.lifecycle.LifecycleObserver() {
            @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
            public void onAppForeground() {
                ResourceStrings.get("");
                ResourceStrings.get("");
                // 应用进入前台
                dispatchVisibility(true);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                ResourceStrings.get("");
                ResourceStrings.get("");
                // 应用进入后台
                dispatchVisibility(false);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
    }

    /**
     * 获取实例（单例模式）
     */
    public static ProcessVisibilityObservable getInstance() {
        // Double-checked locking: the volatile field makes a thread that sees a non-null instance
        // also see it fully built, and the lock is taken only on first creation. The return type
        // exposes only the listener interface, which is why initialize() casts back.
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                }
            }
        }
        ProcessLifecycleObserver result = instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * 通知所有监听器
     */
    private void notifyListeners(boolean visible) {
        // This iterates the live list, so a listener that calls addListener or removeListener
        // inside onVisibilityChanged makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (ProcessVisibilityListener listener : observers) {
            listener.onVisibilityChanged(visible);
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 注册进程级监听器
     */
    @Override
    public void addListener(ProcessVisibilityListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per change. A
        // null listener is stored and throws NullPointerException on the next dispatch.
        observers.add(listener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 移除进程级监听器
     */
    @Override
    public void removeListener(ProcessVisibilityListener listener) {
        // This drops only the first equal entry, so a listener added twice stays registered after
        // one removal. Removing a listener that is not in the list does nothing.
        observers.remove(listener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
