/*
 * Shows a debug panel with one switch per log category and keeps the enabled categories as a set
 * of enum names in preferences through SPUtils. showDebugPanel registers a DebugModel holding
 * fifteen switch items and shows it; flipping a switch rewrites the stored set, then hands the
 * whole enabled list to LogManagement through getEnabledLogConfigs. getEnabledLogConfigs is
 * static, so the stored set can be read without a panel, and it seeds default categories when
 * nothing has been stored yet.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {

    /**
     * Preference file name and key under which getEnabledLogConfigs reads and seeds the set of
     * enabled category names.
     */
    private static final String prefsName = StringDecoder.decode("");
    private static final String enabledLogsKey = StringDecoder.decode("");

    public ADLogPageDebug(Activity activity) {
    }

    void showDebugPanel() {
        // Items show in the order appended, and Utils.getApp() supplies the application context,
        // so the panel does not depend on the activity given to the constructor.
        DebugTools.with(Utils.getApp()).appendDebugModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                .appendItem(createLogItem(LogConfigE.USER_TAG))
                .appendItem(createLogItem(LogConfigE.AD_LOAD))
                .appendItem(createLogItem(LogConfigE.HIGH_ECPM))
                .appendItem(createLogItem(LogConfigE.AD_SOURCE))
                .appendItem(createLogItem(LogConfigE.NET_REQUEST))
                .appendItem(createLogItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(createLogItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(createLogItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(createLogItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(createLogItem(LogConfigE.WIND_CONTROL))
                .appendItem(createLogItem(LogConfigE.PUSH))
                .appendItem(createLogItem(LogConfigE.BEHAVIOR))
                .appendItem(createLogItem(LogConfigE.PLUGIN))
                .appendItem(createLogItem(LogConfigE.AD_LOADER_INTERCEPT))
                .appendItem(createLogItem(LogConfigE.AD_CACHE_NOTIFY))
        ).show();
    }

    /**
     * Each switch is tied to one LogConfigE; its starting state is read from LogManagement rather
     * than the stored set, and its title is the enum name, a line break, then its description.
     */
    private DebugModelItem createLogItem(LogConfigE logConfig) {
        return new DebugModelItemSwitchFac()
                .createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        return !LogManagement.getInstance().isDisEnable(logConfig.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean isChecked) {
                        // A missing set starts empty, and the stored set is copied into a new
                        // HashSet so the edit never changes the returned set in place; adding a
                        // name already present or removing an absent one leaves it unchanged.
                        Set<String> enables = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
                        if (enables == null) {
                            enables = new HashSet<>();
                        }
                        Set<String> newEnables = new HashSet<>(enables);
                        if (isChecked) {
                            newEnables.add(logConfig.name());
                        } else {
                            newEnables.remove(logConfig.name());
                        }
                        // The true argument commits the write synchronously before the enabled
                        // list is rebuilt from preferences and applied to LogManagement.
                        SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), newEnables, true);
                        LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
                    }

                    @Override
                    public String showTitle() {
                        return logConfig.name() + '\n' + logConfig.getDesc();
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });
    }

    public static LogConfigE[] getEnabledLogConfigs() {
        Set<String> enables = SPUtils.getInstance(prefsName).getStringSet(enabledLogsKey, null);
        if (enables == null) {
            // 尚未保存过时，写入默认开启的日志类型
            enables = new HashSet<>();
            // On a first call the stored and returned set is USER_TAG, AD_LOAD and AD_SOURCE.
            enables.add(LogConfigE.USER_TAG.name());
            enables.add(LogConfigE.AD_LOAD.name());
            enables.add(LogConfigE.AD_SOURCE.name());
            SPUtils.getInstance(prefsName).put(enabledLogsKey, enables, true);
        }

        List<LogConfigE> enabledLogConfigs = new ArrayList<>();
        for (String enable : enables) {
            LogConfigE configE;
            try {
                // Stored names that match no LogConfigE constant are skipped instead of failing,
                // so stale entries are ignored.
                configE = LogConfigE.valueOf(enable);
            } catch (IllegalArgumentException e) {
                configE = null;
            }
            if (configE != null) {
                enabledLogConfigs.add(configE);
            }
        }
        // The result follows the set's iteration order, not enum order, and is empty when no names
        // match.
        return enabledLogConfigs.toArray(new LogConfigE[0]);
    }
}
