/*
 * Static scheduler with a main-thread Handler for immediate and delayed posts and a cached thread
 * pool for background work. The pool creates threads as needed and reuses idle ones. Both are
 * created when the class first loads and are never shut down.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务与主线程任务的调度
 */
public class AsyncRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }

    /**
     * 延迟后在主线程执行
     */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * 在主线程执行
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
