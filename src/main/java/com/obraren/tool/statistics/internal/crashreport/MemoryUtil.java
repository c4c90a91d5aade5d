/*
 * Two separate helpers. An instance method formats system and heap memory figures into one line,
 * and a static method clears InputMethodManager fields that still point at a given activity's
 * views. Both ask for a system service first and stop early when it is absent.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 内存信息与页面销毁时的引用释放
 */
public class MemoryUtil {

    private final Context context;

    public MemoryUtil(Context context) {
        this.context = context;
    }

    /**
     * @return 系统可用内存、总内存、是否低内存，及本进程的堆使用（KB）
     */
    public String getMemoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Runtime runtime = Runtime.getRuntime();
        // Byte counts use integer division by 1024, so 1,536,000 bytes shows as 1500KB. heapUsed
        // is the runtime's total heap minus its free part.
        return "availMem=" + info.availMem / 1024 + "KB totalMem=" + info.totalMem / 1024 + "KB lowMemory=" + info.lowMemory
                + " heapUsed=" + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "KB";
    }

    /**
     * 清除输入法管理器对页面视图的引用，避免页面销毁后仍被持有
     */
    public static void releaseActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field name is tried on its own, so a name absent on one system version is skipped
        // without stopping the others.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this activity are cleared; a view belonging to
                // another activity stays.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // 该系统版本没有这个字段
            }
        }
    }
}
