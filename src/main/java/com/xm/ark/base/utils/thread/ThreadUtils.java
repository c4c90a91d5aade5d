/*
 * Posts work either to the main thread through one static Handler or to a single lazily started
 * background HandlerThread. Tasks on that background thread run one at a time in posting order, so
 * a slow task delays every later one.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程与全局工作线程的任务调度
 */
public class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile Handler sWorkHandler;

    public static void runInUIThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    /**
     * @param post 为 false 时，已在主线程则立即执行，否则都投递到主线程
     */
    public static void runInUIThread(Runnable runnable, boolean post) {
        // With post false a main-thread caller runs the task before this method returns; post true
        // always queues it behind pending messages.
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        // Cancels only pending posts of this runnable, delayed ones included; one already running
        // is not stopped.
        UI_HANDLER.removeCallbacks(runnable);
    }

    /**
     * 在全局的后台线程顺序执行
     */
    public static void runInGlobalWorkThread(Runnable runnable) {
        workHandler().post(runnable);
    }

    /**
     * 延迟 delayMillis 后在全局的后台线程执行
     */
    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        workHandler().postDelayed(runnable, delayMillis);
    }

    private static Handler workHandler() {
        // Double-checked locking on the volatile field starts only one HandlerThread even when
        // several threads call at once.
        if (sWorkHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sWorkHandler == null) {
                    HandlerThread thread = new HandlerThread("sdk-global-work");
                    thread.start();
                    sWorkHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sWorkHandler;
    }
}
