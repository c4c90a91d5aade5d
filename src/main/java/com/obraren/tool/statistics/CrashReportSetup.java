package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.internal.crashreport.CrashHandler;
import com.obraren.tool.statistics.internal.crashreport.CrashLog;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 开启崩溃上报
 *
 */
public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String logTag = StringDecoder.decode("");

    /**
     * The resource id of an {@link Integer} containing a reference to an icon-resource.
     */
    public static final String iconKey = StringDecoder.decode("");
    /**
     * The resource id of the text to be used for the ticker-text of the notification.
     */
    public static final String tickerKey = StringDecoder.decode("");
    /**
     * The resource id of the title of the created notification.
     */
    public static final String titleKey = StringDecoder.decode("");
    /**
     * The resource id of the text to be used for the content of the created notification.
     */
    public static final String textKey = StringDecoder.decode("");

    // icon for the crash dialog
    public static final String dialogIconKey = StringDecoder.decode("");
    // title for the crash dialog
    public static final String dialogTitleKey = StringDecoder.decode("");
    // text for the crash dialog
    public static final String dialogTextKey = StringDecoder.decode("");

    public static final String reportUrlKey = StringDecoder.decode("");

    public static final String reportUrlParamKey = StringDecoder.decode("");

    public static final String appIdKey = StringDecoder.decode("");

    private static final String enabledKey = StringDecoder.decode("");

    private Context context = null;
    SharedPreferences preferences = null;

    /**
     * 初始化崩溃上报
     */
    private void initCrashReport() {
        CrashLog.debug(logTag, StringDecoder.decode("")
                + context.getPackageName()
                + StringDecoder.decode(""));
        CrashHandler holder = CrashHandler.getInstance();
        holder.setReportUri(getReportUri());
        holder.setReportingMode(getInteractionMode());
        holder.setConfigBundle(getDialogBundle());
        holder.init(context.getApplicationContext());
        holder.checkAndSendReports();
    }

    private void start(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean enabled = false;
        try {
            enabled = preferences.getBoolean(enabledKey, true);
        } catch (Exception e) {
            // ignore, not enabled then
        }
        if (enabled) {
            initCrashReport();
        } else {
            CrashLog.debug(logTag, StringDecoder.decode("")
                    + this.context.getPackageName()
                    + StringDecoder.decode(""));
        }
    }

    /**
     * 初始化崩溃上报
     *
     * @param context 可以传 application context
     */
    public static void enable(Context context) {
        new CrashReportSetup().start(context);
    }

    /**
     * @return URL的地址
     */
    public String getReportUrl() {
        return StringDecoder.decode("");
    }

    /**
     * @return 上报地址的Uri
     */
    public Uri getReportUri() {
        return Uri.parse(StringDecoder.decode("")
                + getReportUrl()
                + StringDecoder.decode(""));
    }

    /**
     * @return 配置一个bundle在崩溃发生时给出UI提示
     */
    public Bundle getDialogBundle() {
        Bundle b = new Bundle();
        b.putInt(iconKey, android.R.drawable.stat_notify_error);
        b.putInt(tickerKey, R.string.crash_notif_ticker_text);
        b.putInt(titleKey, R.string.crash_notif_title);
        b.putInt(textKey, R.string.crash_notif_text);
        b.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        b.putInt(dialogTitleKey, R.string.crash_dialog_title);
        b.putInt(dialogTextKey, R.string.crash_dialog_text);
        return b;
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (enabledKey.equals(key)) {
            boolean enabled = false;
            try {
                enabled = preferences.getBoolean(enabledKey, true);
            } catch (Exception e) {
                // ignore, not enabled then
            }
            if (enabled) {
                initCrashReport();
            } else {
                CrashHandler holder = CrashHandler.getInstance();
                holder.restoreDefaultHandler();
            }
        }
    }
}
