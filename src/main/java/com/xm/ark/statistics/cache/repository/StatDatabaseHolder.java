/*
 * Lazily builds a single Room StatDatabase and hands out its StatDao. The database file name is
 * built from the current process name, so the file varies with the process that opens it.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;
import android.os.Build;

import androidx.room.Room;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

public class StatDatabaseHolder {
    /**
     * Volatile so that a thread skipping the lock in getDatabase sees a fully constructed holder.
     */
    private static volatile StatDatabaseHolder instance;

    private final StatDatabase database;

    private StatDatabaseHolder() {
        Context context = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();

        // The database file name is derived from the current process name
        String processName = AppUtils.getCurProcessName(context);
        // Falls back to the package name when the process name can't be resolved.
        if (processName == null) {
            processName = context.getPackageName();
        }

        // Two regex replacements rewrite the name before it becomes part of the file name.
        processName = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""))
                .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));

        String filename = StringDecoder.decode("") + processName;
        this.database = Room.databaseBuilder(context, StatDatabase.class, filename)
                .build();
    }

    public static StatDao getStatDao() {
        StatDao result = getDatabase().statDao();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return result;
    }

    /**
     * Double-checked locking: only the first caller builds the holder under the class lock, and
     * later calls return the cached database without locking.
     */
    public static StatDatabase getDatabase() {
        if (null == instance) {
            synchronized (StatDatabaseHolder.class) {
                if (null == instance) {
                    instance = new StatDatabaseHolder();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            }
        }
        StatDatabase result = instance.database;
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("");
        }
        return result;
    }
}
