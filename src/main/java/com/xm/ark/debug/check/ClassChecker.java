/*
 * Checks that a class named by a decoded string can be loaded and records the version name
 * returned by one of its static no-argument methods. It then files the fallback name as an error
 * report tagged with this step's suffix.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ClassChecker extends CheckStep {

    ClassChecker(CheckStep parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        return StringDecoder.decode("");
    }

    @Override
    public void perform(Context context) {
        Class<?> manager;
        try {
            manager = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            // A missing class ends the step here, so no error report is added.
            reportMissing(getTitle());
            return;
        }
        try {
            Method method = manager.getDeclaredMethod(StringDecoder.decode(""));
            String name = (String) method.invoke(manager);
            addItem(getTitle(), name);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
            // 取不到版本名时不记录
        }
        // Runs whether or not the version name was read.
        addReport(getFallbackName());
    }

    String getFallbackName() {
        return StringDecoder.decode("");
    }

    @Override
    String getSuffix() {
        return StringDecoder.decode("");
    }

}
