/*
 * Keeps one process-wide upgrade state: it fetches upgrade info from a fixed endpoint, downloads
 * the package through ApkHelper, and later offers or runs the install on the top activity. start
 * initializes ApkHelper and stores the activity filter, and checkUpgrade begins the chain
 * requestUpgradeInfo, handleUpgradeInfo and then downloadUpgradeApk, or prefetchApk on a retry.
 * Bus events drive onActivityResumed into showUpgradeDialog, and the dialog buttons or the loading
 * toast lead to verifyAndInstall. The fields upgradeBean and apkFile, the dialog flags and the
 * preferences holding the serialized bean and file path are shared by all of these paths.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AsyncRunner;
import com.obraren.tool.utils.PreferenceReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动升级入口类
 *
 */
public class ForceUpgradeManager {

    /**
     * Passed through RequestParams.buildUrl on every request in requestUpgradeInfo.
     */
    public static final String UPGRADE_URL = StringDecoder.decode("");

    public static final String TAG = ForceUpgradeManager.class.getSimpleName();

    /** 排除的Activity */
    private static final List<String> excludedActivityNames = new ArrayList<>();

    static {
        // isExcludedActivity matches these by substring against Activity.toString(), and a match
        // wins before activityFilter is asked.
        excludedActivityNames.add(StringDecoder.decode(""));
        excludedActivityNames.add(StringDecoder.decode(""));
    }

    /**
     * Non-null means a downloaded package is available: set after a download whose version code
     * beat the installed one, or restored from the cached path without that check, and cleared
     * when install fails or the version is not newer.
     */
    private File apkFile = null;
    private UpgradeBean upgradeBean;
    private CheckUpgradeDialog upgradeDialog;
    private Activity currentActivity;
    private ActivityFilter activityFilter;
    /** 是否可以显示升级弹窗，当用户点击弹窗按钮或者已有下载好的文件的时候 不再弹 */
    private boolean canShowDialog = true;
    /** 是否显示过升级弹窗 */
    private boolean dialogShown = false;
    /** 统计上报tag */
    private boolean reportedNoFile = false;
    /** 统计上报tag */
    private boolean reportedWithFile = false;

    /**
     * Only SingletonHolder creates the instance, when getInstance first touches it; JVM class
     * initialization runs once, so there is exactly one instance.
     */
    private ForceUpgradeManager() {
    }

    private static class SingletonHolder {
        private static final ForceUpgradeManager INSTANCE = new ForceUpgradeManager();
    }

    /**
     * Private, so outside code reaches the instance only through the static methods.
     */
    private static ForceUpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置Activity过滤器
     *
     * @param activityFilter 过滤方法
     */
    public void setActivityFilter(ActivityFilter activityFilter) {
        // Consulted after the built-in names in isExcludedActivity; null leaves only the built-in
        // list.
        this.activityFilter = activityFilter;
    }

    /**
     * 初始化升级模块
     *
     * @param context        context
     * @param activityFilter 过滤Activity
     */
    public static void start(Context context, ActivityFilter activityFilter) {
        // Does not start a check by itself; checkUpgrade has to be called.
        ApkHelper.init(context);
        getInstance().setActivityFilter(activityFilter);
    }

    /**
     * 主动触发升级检查
     */
    public static void checkUpgrade() {
        // With a null callback no caller hears the outcome; results only change the shared state.
        getInstance().requestUpgradeInfo(null);
    }

    /**
     * 是否已下载好新的版本
     *
     * @return 是否有下载好的文件
     */
    public static boolean hasDownloadedApk() {
        // Goes through hasApkFile, so calling it while a file exists also clears canShowDialog.
        return getInstance().hasApkFile();
    }

    /**
     * 请求升级信息
     */
    private void requestUpgradeInfo(UpgradeCallback callback) {
        NetworkFacade
                .getFallbackClient(RequestParams.buildUrl(UPGRADE_URL))
                .request(new IResponse<UpgradeBean>() {
                    @Override
                    public void onSuccess(UpgradeBean result) {
                        handleBean(result);
                    }

                    private void handleBean(UpgradeBean result) {
                        // Clearing both fields makes later dialog and install paths see no
                        // upgrade.
                        if (result == null) {
                            if (callback != null) {
                                callback.onResult(false, StringDecoder.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            StringDecoder.decode("");
                            return;
                        }
                        //当前版本比最大版本还新的时候
                        if (ApkHelper.getAppVersionCode() > result.getMaxVersion()) {
                            if (callback != null) {
                                callback.onResult(false, StringDecoder.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            StringDecoder.decode("");
                            return;
                        }
                        // Must be stored before handleUpgradeInfo, which reads upgradeBean without
                        // a null check.
                        upgradeBean = result;
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        handleUpgradeInfo(callback);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure only informs the callback; any earlier upgradeBean and apkFile
                        // stay as they were.
                        if (callback != null) {
                            callback.onResult(false, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                        }
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                });
    }

    /**
     * 处理升级信息
     */
    private void handleUpgradeInfo(UpgradeCallback callback) {
        // A non-forced upgrade downloads only while a preference flag is unset and then sets it,
        // so later checks restore cached state instead. A forced upgrade registers the listener
        // and downloads on every check.
        if (!upgradeBean.getIsNeedForceUpdate()) {
            if (!PreferenceReader.getBoolean(StringDecoder.decode(""))) {
                PreferenceReader.putBoolean(StringDecoder.decode(""), true);
                registerBusListener();
                //检查下版本是否比当前大
                downloadUpgradeApk(callback);
            } else {
                restoreCachedUpgrade();
            }
        } else {
            registerBusListener();
            //检查下版本是否比当前大
            downloadUpgradeApk(callback);
        }
    }

    /**
     * 恢复缓存的升级信息
     */
    private void restoreCachedUpgrade() {
        // Both the cached path and the cached bean JSON must be non-empty; otherwise nothing
        // changes.
        String apkAbsPath = PreferenceReader.getString(StringDecoder.decode(""));
        String upgradeJson = PreferenceReader.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(apkAbsPath)) {
            StringDecoder.decode("");
            return;
        }
        if (TextUtils.isEmpty(upgradeJson)) {
            StringDecoder.decode("");
            return;
        }
        // The restored file is not version-checked here; verifyAndInstall checks the package name
        // and version before installing.
        upgradeBean = JSON.parseObject(upgradeJson, UpgradeBean.class);
        apkFile = new File(apkAbsPath);
        // A second preference flag lets this path register the bus listener only once.
        if (!PreferenceReader.getBoolean(StringDecoder.decode(""))) {
            StringDecoder.decode("");
            PreferenceReader.putBoolean(StringDecoder.decode(""), true);
            registerBusListener();
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 检查并下载升级apk
     *
     * @param callback callback
     */
    private void downloadUpgradeApk(UpgradeCallback callback) {
        StringDecoder.decode("");
        // The bean is cached before downloading so restoreCachedUpgrade can rebuild it on later
        // checks.
        PreferenceReader.putString(StringDecoder.decode(""), JSON.toJSONString(upgradeBean));
        ApkHelper.download(upgradeBean.getUrl(), new ApkHelper.DownloadListener() {
            @Override
            public void onFailure(Throwable error) {
                StringDecoder.decode("");
                StatisticsReporter.reportWithExtra(StringDecoder.decode(""), error.toString());
                // On failure any open dialog is closed and the callback gets false.
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
            }

            @Override
            public void onSuccess(File file) {
                // Example: maxVersion 110 and a downloaded code of 105 gives 110 >= 105, so the
                // file is deleted and one retry runs via prefetchApk. A code of -1 skips this
                // check and is then kept only if it is greater than the installed code.
                final int versionCode = ApkHelper.getApkVersionCode(file.getAbsolutePath());
                StringDecoder.decode("");
                if (versionCode != -1 && upgradeBean.getMaxVersion() >= versionCode) {
                    if (file.exists()) {
                        file.delete();
                    }
                    prefetchApk(callback);
                    return;
                }

                if (versionCode > ApkHelper.getAppVersionCode()) {
                    apkFile = file;
                    // The loading toast is posted when no dialog exists yet, or when a forced
                    // upgrade's dialog is not on screen.
                    if (upgradeDialog == null || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        /* 显示加载提示 */
                        AsyncRunner.post(() -> {
                            showLoadingToast();
                        });
                    }
                    /* 统计事件 */
                    StatisticsReporter.reportWithLabel(StringDecoder.decode(""), String.valueOf(versionCode));
                    /* 缓存下载好的apk路径 */
                    PreferenceReader.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress is only forwarded to ApkHelper.
                ApkHelper.updateProgress(progress);
            }
        });
    }

    /**
     * 预下载Apk
     *
     * @param callback callback
     */
    private void prefetchApk(UpgradeCallback callback) {
        StringDecoder.decode("");
        // Unlike the first download, a file at or below maxVersion is not retried again: the
        // callback gets false and the file is left on disk. Here -1 gets no exemption, so with
        // maxVersion 110 a code of -1 is rejected.
        ApkHelper.download(upgradeBean.getUrl(), new ApkHelper.DownloadListener() {
            @Override
            public void onFailure(Throwable error) {
                StringDecoder.decode("");
                StatisticsReporter.reportWithExtra(StringDecoder.decode(""), error.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
            }

            @Override
            public void onSuccess(File file) {
                int versionCode = ApkHelper.getApkVersionCode(file.getAbsolutePath());
                StringDecoder.decode("");
                if (upgradeBean.getMaxVersion() >= versionCode) {
                    if (callback != null) {
                        callback.onResult(false, StringDecoder.decode(""));
                    }
                    StringDecoder.decode("");
                    return;
                }
                // The cached path is written here so that restoreCachedUpgrade can find the file
                // on later checks.
                if (versionCode > ApkHelper.getAppVersionCode()) {
                    apkFile = file;
                    if (upgradeDialog == null || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        /* 显示加载提示 */
                        AsyncRunner.post(ForceUpgradeManager.this::showLoadingToast);
                    }
                    /* 缓存下载好的apk路径 */
                    PreferenceReader.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    /* 统计事件 */
                    StatisticsReporter.reportWithLabel(StringDecoder.decode(""), String.valueOf(versionCode));
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkHelper.updateProgress(progress);
            }
        });
    }

    /**
     * 注册事件监听
     */
    private void registerBusListener() {
        // Every event from the bus goes to onActivityResumed, which filters them.
        EventBus.subscribe(null, this::onActivityResumed);
    }

    /**
     * 处理总线事件，事件为3时在顶部Activity上尝试弹出升级弹窗
     *
     * @param event 事件类型
     */
    private void onActivityResumed(Integer event) {
        // Only the value 3 acts. equals is called on the boxed event, so a null event would throw.
        if (event.equals(3)) {
            final Activity topActivity = ActivityUtils.getTopActivity();
            if (!isExcludedActivity(topActivity)) {
                // showUpgradeDialog and showLoadingToast use the activity remembered here.
                currentActivity = topActivity;
                showUpgradeDialog(null);
            }
        }
    }

    /**
     * 是否有合适的新版本apk文件
     *
     * @return true，有，false，没有
     */
    private boolean hasApkFile() {
        // While canShowDialog is true, the first call that finds a file latches it to false.
        // Nothing sets it back to true, so once a file has been seen only the file check keeps
        // dialogs possible.
        final boolean hasFile = apkFile != null;
        if (canShowDialog) {
            canShowDialog = !hasFile;
        }
        return hasFile;
    }

    /**
     * 显示弹窗
     */
    private void showUpgradeDialog(UpgradeCallback callback) {
        // Short-circuit: when canShowDialog is true hasApkFile is not called. Example: after a
        // cancel with no file the method returns; with a file present it goes on.
        if (!canShowDialog && !hasApkFile()) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }

        // dialogShown is set in the finally block below and never reset, and that happens before
        // the null-bean check, so at most one showing is attempted per instance.
        if (dialogShown) {
            return;
        }

        try {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        } catch (Exception ignore) {
        } finally {
            upgradeDialog = null;
            dialogShown = true;
        }
        if (upgradeBean == null) {
            return;
        }
        // The dialog is bound to currentActivity, which was checked alive just above.
        upgradeDialog = new CheckUpgradeDialog(currentActivity, upgradeBean);
        upgradeDialog.setOnUpgradeListener(new CheckUpgradeDialog.UpgradeListener() {
            @Override
            public void onCancel() {
                StatisticsReporter.reportSingle(StringDecoder.decode(""));
                // Cancel and update both clear canShowDialog, so later showings need a downloaded
                // file.
                canShowDialog = false;
                if (callback != null) {
                    callback.onResult(true, StringDecoder.decode(""));
                }
            }

            @Override
            public void onUpdate() {
                StatisticsReporter.reportSingle(StringDecoder.decode(""));
                canShowDialog = false;
                if (callback != null) {
                    callback.onResult(true, StringDecoder.decode(""));
                }
            }

            @Override
            public void onInstall() {
                //安装
                canShowDialog = false;
                StatisticsReporter.reportSingle(StringDecoder.decode(""));
                // Install is attempted only when a file exists; otherwise the click only records
                // the event.
                if (hasApkFile()) {
                    verifyAndInstall(null);
                }
            }
        });
        try {
            upgradeDialog.show();
            // Each of the two display events is reported at most once per instance, tracked by its
            // own flag.
            if (hasApkFile()) {
                if (!reportedWithFile) {
                    StatisticsReporter.reportSingle(StringDecoder.decode(""));
                    reportedWithFile = true;
                }
            } else {
                if (!reportedNoFile) {
                    StatisticsReporter.reportSingle(StringDecoder.decode(""));
                    reportedNoFile = true;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * activity是否存活
     *
     * @return true，活着，false，没有
     */
    private boolean isActivityAlive() {
        // The activity must exist and be neither destroyed nor finishing, since showing a dialog
        // needs a live window.
        return currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing();
    }

    /**
     * 是否是排除的Activity
     *
     * @return false，不是，true，是过滤的
     */
    private boolean isExcludedActivity(Activity activity) {
        // Matching is by substring, so an excluded name that is part of a longer class name also
        // excludes that activity.
        final String visibleActivityName = activity.toString();
        for (String excludedActivityName : excludedActivityNames) {
            if (visibleActivityName.contains(excludedActivityName)) {
                return true;
            }
        }
        if (activityFilter != null) {
            return activityFilter.shouldExclude(activity);
        }
        return false;
    }

    /**
     * 验证并安装apk
     *
     * @param callback callback
     */
    private void verifyAndInstall(UpgradeCallback callback) {
        // hasApkFile may also clear canShowDialog here.
        if (!hasApkFile()) {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
            return;
        }

        final int code = ApkHelper.getApkVersionCode(apkFile.getAbsolutePath());
        final String packageName = ApkHelper.getApkPackageName(apkFile.getAbsolutePath());
        // The file's package name must equal the running app's; an empty or unreadable name is
        // rejected.
        if (TextUtils.isEmpty(packageName) || !packageName.equals(AppUtils.getAppPackageName())) {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
            return;
        }
        // Example: file code 121 over installed 120 calls installApk, and a false result clears
        // apkFile. A code of 120 or lower closes the dialog, shows a toast and clears apkFile.
        if (code > ApkHelper.getAppVersionCode()) {
            final boolean applicationUpdateAvailable = ApkHelper.installApk(apkFile);
            StatisticsReporter.reportSingle(StringDecoder.decode(""));
            if (!applicationUpdateAvailable) {
                if (callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
                StringDecoder.decode("");
                apkFile = null;
            }
        } else {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            ToastUtils.showShort(StringDecoder.decode(""));
            StringDecoder.decode("");
            apkFile = null;
        }
    }

    /**
     * 显示加载中提示
     */
    private void showLoadingToast() {
        // Shown only while a file exists and the remembered activity is not excluded; the
        // application context keeps the toast from depending on the activity.
        if (hasApkFile() && currentActivity != null && !isExcludedActivity(currentActivity)) {
            Application app = Utils.getApp();
            Toast toast = new Toast(app);
            View toastView = View.inflate(app, R.layout.huyi_dialog_app_upgrade_loading, null);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            // 2000 ms after the toast, checkDownloadedApk starts installation without waiting for
            // the dialog.
            AsyncRunner.runDelayed(ForceUpgradeManager.this::checkDownloadedApk, 2000L);
            StringDecoder.decode("");
        }
    }

    /**
     * 检查下载的Apk是否可用
     */
    private void checkDownloadedApk() {
        // A null callback means install failures reach no caller.
        verifyAndInstall(null);
    }

    /**
     * success is true only from the dialog's cancel and update buttons; every failure path passes
     * false with a message.
     */
    public interface UpgradeCallback {
        /**
         * 升级结果回调
         *
         * @param success true，有更新  false，没有
         * @param msg     msg
         */
        void onResult(boolean success, String msg);
    }
}
