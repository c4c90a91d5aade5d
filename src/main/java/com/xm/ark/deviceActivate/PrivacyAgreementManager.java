/*
 * Decides whether the privacy-policy dialog must be shown, shows it, and tracks agreement, logout
 * and a stored session ID. checkPrivacy is the entry point. It defers to a running activation
 * operation and skips when the dialog was shown before. Otherwise it uses a nature-user
 * prejudgement, fetched asynchronously when no activity channel is known yet, together with
 * isPrivacyModeRequired to choose between showing the dialog and agreeing silently. The shown flag
 * and session ID are kept in shared preferences, while agreement is held only in memory.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.ActivateCallback;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyDialogCallback;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

/**
 * 隐私政策管理器。
 * <p>
 * 管理整个隐私政策的判断/显示/关闭
 */
public class PrivacyAgreementManager {

    /** 是否已同意 */
    private boolean agreed = false;

    /** 隐私政策弹窗是否显示过 */
    private boolean dialogShown;

    private String cachedPolicyVersion;

    /**
     * This is the deviceActivate-package manager, used for prejudgement and channel lookups; the
     * imported operation-package DeviceActivateManager separately drives the activation run.
     */
    private com.xm.ark.deviceActivate.DeviceActivateManager prejudgeManager = com.xm.ark.deviceActivate.DeviceActivateManager.getInstance();

    /** 统一存储 */
    private SharePrefenceUtils prefs;

    /** 当次会话ID */
    private String sessionId;

    /**
     * 构造函数
     */
    private PrivacyAgreementManager() {
        // Stored values are read once here, so the singleton starts from the persisted shown flag
        // at first access.
        Application application = AdSdkEntry.getApplication();
        this.prefs = new SharePrefenceUtils(application, StringDecoder.decode(""));
        // 是否显示过
        this.dialogShown = prefs.getBoolean(StringDecoder.decode(""), false);
        this.cachedPolicyVersion = prefs.getString(StringDecoder.decode(""));
    }

    /** 单例对象 */
    private static volatile PrivacyAgreementManager instance;

    /**
     * 获取PrivacyAgreementManager单例
     * @return PrivacyAgreementManager
     */
    public static PrivacyAgreementManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyAgreementManager.class) {
                if (instance == null) {
                    instance = new PrivacyAgreementManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the flag in memory and in preferences, so later checkPrivacy and shouldShowPrivacy
     * calls, in this or a later process, skip the dialog.
     */
    private void markDialogShown() {
        this.dialogShown = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 显示隐私政策弹窗。
     *
     * @param activity 显示的画面。
     * @param callback 状态回调
     */
    private void showPrivacyDialog(Activity activity, PrivacyDialogCallback callback) {
        // The dialog is built only when onResult reports not activated; an activated result hands
        // the activity and callback to bindActivity instead. The callback receives onSelected 0
        // when the dialog is raised, 1 after agreeing and 2 after cancelling.
        DeviceActivateManager.getInstance().checkAndRun(new ActivateCallback() {

            @Override
            public void onResult(boolean activated) {
                // 检查是否激活成功
                if (activated) {
                    DeviceActivateManager.getInstance().bindActivity(activity, callback);
                    return;
                }

                PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);

                // 调起Dialog
                callback.onSelected(0);
                dialog.showWithCallbacks(
                        new Runnable() {
                            public void run() {
                                // The flag is persisted before the callbacks fire, and onAgree
                                // runs after onSelected(1), so the caller sees the selection
                                // before continuing.
                                markDialogShown();
                                // 同意的场合
                                setAgreed(false, true);

                                callback.onSelected(1);

                                callback.onAgree();
                            }
                        }, new Runnable() {
                            public void run() {
                                // 取消的场合
                                callback.onSelected(2);
                            }
                        });
            }

            // Left empty; only onResult drives this flow.
            @Override
            public void onProceed() {
            }
        });

    }

    /**
     * 退出登录并关闭应用。
     */
    private void logoutAndExit(Activity activity) {
        this.prefs.putBoolean(StringDecoder.decode(""), false);
        this.prefs.putString(StringDecoder.decode(""), null);

        // The logging-out mark and the activation shutdown happen before activities are finished.
        // System.exit is delayed 100 ms on the UI thread so the finishing activities can close
        // first.
        LogoutHintActivity.markLoggingOut(activity);

        // 结束激活流程
        DeviceActivateManager.getInstance().setOperationStarted(false);
        // Clearing the started flag first stops checkPrivacy from routing to bindActivity; the run
        // then ends with a false result.
        DeviceActivateManager.getInstance().finishWithResult(false);

        // 关闭所有界面
        ActivityUtils.finishAllActivities();

        // 稍后退出进程
        ThreadUtils.runInUIThreadDelayed(() -> System.exit(0), 100);
    }


    /**
     * 是否已同意隐私政策。
     *
     * @return 是否已同意隐私政策
     */
    public boolean isAgreed() {
        return agreed;
    }

    /**
     * 获取隐私政策弹窗的类型。
     *
     * @return 样式
     */
    public int getPrivacyDialogStyle2() {
        SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
        // Falls back to style 0 when no SceneAdParams has been set.
        return null != sceneAdParams ? sceneAdParams.getPrivacyDialogStyle() : 0;
    }

    /**
     * 是否需要隐私政策
     *
     * @param bean 预判结果
     * @return 是否
     */
    public boolean shouldShowPrivacy(PrejudgeNatureBean bean) {
        // 弹窗显示过，不再提示
        if (dialogShown) {
            // Once shown, the dialog is not requested again, whatever the prejudgement says.
            return false;
        }

        // When the mode applies, only nature users get the dialog; otherwise every user who has
        // not seen it does. Example: privacy mode 0, channel not blocked and bean.isNature() false
        // gives false.
        if (isPrivacyModeRequired()) {
            // 按预判结果判断
            return bean.isNature();
        }

        return true;
    }

    public void showBackPrivacyDialog(Activity activity) {
        // The first runnable (continue authorizing) does nothing. The second notifies the host's
        // privacy policy listener if one is set, then logs out and exits the process.
        BackPrivacyAgreementAuthorizeDialog.showAuthorizeDialog(activity, new Runnable() {
            public void run() {
                // 继续授权
            }
        }, new Runnable() {
            public void run() {
                // 点击退出登录
                SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
                if (sceneAdParams != null && sceneAdParams.getPrivacyPolicyListener() != null) {
                    sceneAdParams.getPrivacyPolicyListener().onSelected();
                }
                logoutAndExit(activity);
            }
        });
    }

    /**
     * 同意设置
     *
     * @param agreedParam 是否同意
     * @param rePrejudge 是否重新预判
     */
    public void setAgreed(boolean agreedParam, boolean rePrejudge) {

        // Only a change from agreed to not agreed triggers side effects; going from false to true,
        // or setting the same value, just updates the field.
        boolean oldValue = this.agreed;
        this.agreed = agreedParam;

        // 由同意变为不同意时，同步各模块
        if (oldValue && !agreedParam) {
            // 全局撤回
            SensorsDataTracker.getInstance().setPrivacyAgreed(agreedParam);
            AdStatisticsManager.getInstance(AdSdkEntry.getApplication()).setPrivacyAgreed(agreedParam);

            // 需要时重新预判一次
            if (rePrejudge) {
                // A new nature check is skipped while one is already running. The listener ignores
                // the outcome, so the check runs only for its effect inside the manager.
                if (!com.xm.ark.deviceActivate.DeviceActivateManager.getInstance().isPrejudging()) {
                    com.xm.ark.deviceActivate.DeviceActivateManager.getInstance().checkNatureUser(new PrejudgeNatureListener() {
                        @Override
                        public void onPrejudgeResult(PrejudgeNatureBean prejudgeBean) {
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * 检查是否同意了隐私政策。
     * 弹出弹窗或业务判断。
     *
     * @param activity 显示的画面。
     * @param callback 回调，弹出、同意、退出
     */
    public void checkPrivacy(final Activity activity, final PrivacyDialogCallback callback) {
        // 已经在激活中了，且还没激活完
        if (DeviceActivateManager.getInstance().isOperationStarted()) {
            // A running activation takes priority: the activity and callback are handed over and
            // no dialog decision is made here.
            DeviceActivateManager.getInstance().bindActivity(activity, callback);
            return; // 暂停走流程
        }

        // 显示过直接跳过
        if (dialogShown) {
            // The stored flag is set only on agreeing or on the silent non-nature path, so it is
            // treated as agreement here.
            callback.onAgree();
            return;
        }

        // 已经拿到结果了，直接判断
        if (!TextUtils.isEmpty(prejudgeManager.getActivityChannel())) {
            // A non-empty activity channel is taken as a finished prejudgement, so its stored
            // result is used synchronously instead of starting a new check.
            if (this.isPrivacyModeRequired()) {
                // 自然用户才显示
                if (!prejudgeManager.isNatureUser()) {
                    // 非自然不显示，记录后直接返回同意
                    markDialogShown();
                    // Marking the dialog as shown makes this silent agreement persist across
                    // launches.
                    callback.onAgree();
                    return;
                }
            }
            showPrivacyDialog(activity, callback);

        } else {
            // 未预判
            prejudgeManager.checkNatureUser(new PrejudgeNatureListener() {

                // Makes the same decision as the synchronous branch, but uses the bean passed to
                // the listener instead of prejudgeManager.isNatureUser().
                @Override
                public void onPrejudgeResult(PrejudgeNatureBean prejudgeBean) {
                    // 判断预判结果
                    if (PrivacyAgreementManager.this.isPrivacyModeRequired()) {
                        if (prejudgeBean.isNature()) {
                            // 是自然用户-显示
                            showPrivacyDialog(activity, callback);
                        } else {
                            // 非自然用户，记录后直接返回同意
                            markDialogShown();
                            callback.onAgree();
                        }
                    } else {
                        // 直接显示
                        showPrivacyDialog(activity, callback);
                    }

                }
            }, false);
        }
    }

    /**
     * 是否需要按预判结果决定弹窗，在预判后的渠道判断。
     *
     * @return 是否需要
     */
    public boolean isPrivacyModeRequired() {

        // Returns true when no params exist. A channel found in getPrivacyActivityChannel returns
        // false, which means the dialog is shown regardless of the prejudgement. Otherwise it
        // returns true only when the privacy mode is 0.
        SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
        if (null == sceneAdParams) {
            // 兜底
            return true;
        }

        // 屏蔽渠道优先判断
        if (null != sceneAdParams.getPrivacyActivityChannel() && !TextUtils.isEmpty(this.prejudgeManager
                .getActivityChannel())) {
            // The block list is consulted only once a non-empty activity channel is known; before
            // that, only the mode decides.
            for (String pac : sceneAdParams.getPrivacyActivityChannel()) {
                if (this.prejudgeManager.getActivityChannel().equals(pac)) {
                    // 屏蔽渠道
                    return false;
                }
            }
        }

        return 0 == sceneAdParams.getPrivacyMode();
    }

    /**
     * 是否显示过弹窗。
     *
     * @return 是否显示过弹窗
     */
    public boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * 获取场景会话ID
     *
     * @return 会话ID
     */
    public String getSessionId() {
        // Reads the stored ID on each call, and creates and persists a new one via
        // SceneUtil.newSessionId only when none is stored. The same ID is therefore returned
        // across launches while that entry remains.
        this.sessionId = this.prefs.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = SceneUtil.newSessionId();
            this.prefs.putString(StringDecoder.decode(""), this.sessionId);
        }

        return this.sessionId;
    }

}
