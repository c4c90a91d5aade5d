/*
 * Process-wide singleton holding the enabled category keys in a synchronized set; initEnableLog
 * replaces the whole set, and isDisEnable reports whether a key is missing from it.
 */
package com.xm.ark.base.log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 开启的日志分类
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<String> enabled = Collections.synchronizedSet(new HashSet<>());

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    /**
     * @param configs 开启的分类；其余关闭
     */
    public void initEnableLog(LogConfigE[] configs) {
        // Clearing first makes each call a replacement rather than an addition, so a null array
        // turns every category off.
        enabled.clear();
        if (configs != null) {
            for (LogConfigE config : configs) {
                enabled.add(config.getValue());
            }
        }
    }

    /**
     * @return 该分类的日志是否关闭
     */
    public boolean isDisEnable(String value) {
        // A null or unknown key is never in the set, so it counts as disabled.
        return !enabled.contains(value);
    }
}
