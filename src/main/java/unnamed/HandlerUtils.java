/*
 * Runs Runnables on the main thread or on one shared background HandlerThread. Both handlers are
 * created lazily on first use, in synchronized methods, so each is built at most once. A null task
 * is ignored by every method. The runOn methods run a task inline when the caller is already on
 * the target looper and forcePost is false; the post methods always queue the task.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

/**
 * Thread utility methods
 */
public class HandlerUtils {

    /**
     * Started once and never quit, so its looper serves every background task for the life of the
     * process.
     */
    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;
    private static Handler mainHandler;

    /**
     * Starts the thread before reading its looper; getLooper on an unstarted HandlerThread would
     * return null.
     */
    private static synchronized void ensureBackgroundHandler() {
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread(StringDecoder.decode(""));
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    /**
     * Execute on UI thread
     *
     * @param task the Runnable to execute
     */
    public static void runOnMainThread(Runnable task, boolean forcePost) {
        if (task == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ensureMainHandler();
        // Running inline keeps ordering with the caller. forcePost=true instead defers the task
        // until after the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper() && !forcePost) {
            task.run();
        } else {
            mainHandler.post(task);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Execute on background thread
     *
     * @param task the Runnable to execute
     */
    public static void runOnBackground(Runnable task, boolean forcePost) {
        if (task == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ensureBackgroundHandler();
        // Compares against the background looper, so a call made from a task already running there
        // can run inline.
        if (Looper.myLooper() == backgroundThread.getLooper() && !forcePost) {
            task.run();
        } else {
            backgroundHandler.post(task);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Execute on UI thread
     *
     * @param task the Runnable to execute
     */
    public static void postToMain(Runnable task) {
        runOnMainThread(task, true);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Execute on UI thread delayed
     *
     * @param task the Runnable to execute
     */
    public static void postToMainDelayed(Runnable task, long delay) {
        // delay is in milliseconds, measured from the time of the post.
        if (task == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(task, delay);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Remove task form UI thread
     *
     * @param task the Runnable to remove
     */
    public static void removeFromMain(Runnable task) {
        // Handler.removeCallbacks drops every pending post of this same Runnable instance,
        // including delayed ones. A task that is already running is not stopped.
        if (task == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        ensureMainHandler();
        mainHandler.removeCallbacks(task);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 确保主线程 Handler 已创建
     */
    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Execute on background thread
     *
     * @param task the Runnable to execute
     */
    public static void postToBackground(Runnable task) {
        runOnBackground(task, true);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
