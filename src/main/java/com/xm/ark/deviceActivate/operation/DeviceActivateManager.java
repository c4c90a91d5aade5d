package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.controller.AdConfigRepository;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;
import com.xm.ark.privacyAgreement.PrivacyDialogCallback;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decides, from the device-activation result, whether the app's start-up flow may continue. It may
 * open the app-stop page, open the logout hint, answer at once, or hold the caller until
 * onActivateResult arrives. The notice flag and both cancel flags are restored from preferences at
 * construction and refreshed by each successful result. Held callbacks in pendingCallbacks are
 * each answered once by dispatchPending. Callbacks waiting on the logout hint stay in
 * shownCallbacks until finishWithResult.
 */
public class DeviceActivateManager {

    private static final String prefsKey = StringDecoder.decode("");

    private static DeviceActivateManager instance;

    /**
     * Flags saved in an earlier run take effect before any new activation result arrives, and an
     * absent key reads as false.
     */
    private DeviceActivateManager() {
        noticeShown = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);
        SharePrefenceUtils spUtils = new SharePrefenceUtils(AdSdkEntry.getApplication(),
                StringDecoder.decode(""));
        cancelAccount = spUtils.getBoolean(StringDecoder.decode(""), false);
        canCancel = spUtils.getBoolean(StringDecoder.decode(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        shownCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Field initializers run before the constructor body even though they appear after it, so this
     * false is overwritten by the value the constructor reads.
     */
    private boolean noticeShown = false;
    private boolean cancelAccount;
    private boolean canCancel;
    /**
     * Set whenever either page is launched. It is cleared by AppStopOperationActivity.onDestroy or
     * by a setOperationStarted call.
     */
    private boolean operationStarted = false;
    // Callbacks waiting for the activation result
    private List<ActivateCallback> pendingCallbacks;

    // Callbacks waiting for the logout hint to be finished
    private List<ActivateCallback> shownCallbacks;
    /**
     * Assigned only on a successful result. checkAndRun treats null as meaning no result has
     * arrived yet.
     */
    private DeviceActivateBean activateBean;
    /**
     * Set by bindActivity and cleared by finishWithResult. Together with privacyAgreement, it
     * decides whether a finished logout hint leads to the privacy check or to onProceed.
     */
    private Activity activity;
    private PrivacyDialogCallback privacyAgreement;

    /**
     * The inner null check runs under the class lock, so two threads racing on the first call do
     * not each construct an instance.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        return instance;
    }

    /**
     * The checks run in priority order: stop notice, then cancel-account, then the flag of the
     * parent package's DeviceActivateManager, then waiting for activation. The first case that
     * matches answers or holds the callback and returns.
     */
    public void checkAndRun(ActivateCallback callback) {
        String logMessage = StringDecoder.decode("") + noticeShown;
        // A stored notice outranks everything else. The stop page opens and the caller is told
        // true.
        if (noticeShown) {
            startOperationActivity();
            callback.onResult(true);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return;
        }

        // The logout hint is always shown here. The callback is kept for a later onProceed only
        // when canCancel is also true; otherwise it receives only onResult(true).
        if (cancelAccount) {
            if (canCancel) {
                shownCallbacks.add(callback);
            }
            showLogoutHint();
            callback.onResult(true);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("i am a java");
            return;
        }

        // The fully qualified name points to a different class with the same simple name in the
        // parent package. When its flag is set, the caller is answered false at once.
        if (com.xm.ark.deviceActivate.DeviceActivateManager.getInstance().isPrefFlagSet()) {
            StringDecoder.decode("");
            callback.onResult(false);
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        // The callback is held only when no result has arrived and privacy consent is still
        // missing. dispatchPending answers it later.
        if (activateBean == null && !PrivacyAgreementManager.getInstance().isAgreed()) {
            pendingCallbacks.add(callback);
            StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return;
        }
        // Otherwise, for example when privacy was already agreed or a result came back without
        // notice or cancel, the caller gets false at once.
        StringDecoder.decode("");
        callback.onResult(false);
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Only a non-null bean with code 200 changes state. Anything else, including null, answers
     * every held callback with false and leaves the stored flags as they were.
     */
    public void onActivateResult(DeviceActivateBean bean) {
        StringDecoder.decode("");
        if (bean != null && bean.code == 200) {
            // activateBean must be assigned before saveNotice, which reads its notice title and
            // content.
            activateBean = bean;
            saveNotice(bean.isShowNotice);
            applyBean(bean);
            // Pages open here only when a caller is waiting. With no held callbacks, the flags are
            // still saved, and the next checkAndRun acts on them.
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                if (bean.isShowNotice) {
                    startOperationActivity();
                } else if (bean.isCancelAccount) {
                    if (canCancel) {
                        for (ActivateCallback callback : pendingCallbacks) {
                            shownCallbacks.add(callback);
                        }
                    }
                    showLogoutHint();
                }
                boolean isShowedOrCancel = bean.isShowNotice || bean.isCancelAccount;
                dispatchPending(isShowedOrCancel);
            }
            if (Math.floorDiv(12,10)<0)
                System.out.println("no, I am going to eat launch");
            return;
        }
        dispatchPending(false);
        String logMessage = StringDecoder.decode("") + (bean == null ? null : bean.code);
        if (Math.floorDiv(12,10)<0)
            System.out.println("no, I am going to eat launch");
    }

    /**
     * The in-memory flags and the repository cache are updated together. applyCancelTime is only
     * passed on for storage.
     */
    public void updateCancelState(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;
        AdConfigRepository.getInstance(AdSdkEntry.getApplication()).saveCacheFlags(
                cancelAccount, canCancel, applyCancelTime);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    /**
     * A null applyCancelTime is stored as 0.
     */
    private void applyBean(DeviceActivateBean bean) {
        updateCancelState(bean.isCancelAccount, bean.isCanCancel,
                bean.applyCancelTime == null ? 0 : bean.applyCancelTime);
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Every held callback receives the same value, then the list is emptied so that no callback is
     * answered twice.
     */
    private void dispatchPending(boolean is) {
        for (ActivateCallback callback : pendingCallbacks) {
            callback.onResult(is);
        }
        pendingCallbacks.clear();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    /**
     * The flag is saved together with the bean's notice title and content, so activateBean must be
     * non-null when this is called.
     */
    private void saveNotice(boolean shown) {
        noticeShown = shown;
        SharePrefenceUtils spUtils = new SharePrefenceUtils(AdSdkEntry.getApplication(),
                StringDecoder.decode(""));
        spUtils.putBoolean(StringDecoder.decode(""), shown);
        spUtils.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        spUtils.putString(StringDecoder.decode(""), activateBean.noticeContent);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * operationStarted is set before the launch, so it already reads true while the hint activity
     * is starting.
     */
    private void showLogoutHint() {
        StringDecoder.decode("");
        operationStarted = true;
        LogoutHintActivity.start(AdSdkEntry.getApplication());
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * operationStarted is set before the launch, so it already reads true while the stop page is
     * starting.
     */
    private void startOperationActivity() {
        StringDecoder.decode("");
        operationStarted = true;
        AppStopOperationActivity.start(AdSdkEntry.getApplication());
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    public boolean isOperationStarted() {
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return operationStarted;
    }

    public void setOperationStarted(boolean operationStarted) {
        this.operationStarted = operationStarted;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    /**
     * Both values are remembered only when no notice is stored and canCancel is true. Otherwise
     * any earlier binding is left as it was.
     */
    public void bindActivity(Activity activity, PrivacyDialogCallback privacyAgreement) {
        if (noticeShown) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        if (!canCancel) {
            if(Math.floorDiv(12,10)<0)
                System.out.println("no, I am going to eat launch");
            return;
        }
        this.activity = activity;
        this.privacyAgreement = privacyAgreement;
        if(Math.floorDiv(12,10)<0)
            System.out.println("no, I am going to eat launch");
    }

    /**
     * When showedOrCancel is true, a bound activity takes precedence: the privacy check runs on
     * it, and the callbacks in shownCallbacks get no onProceed. Without a bound activity, each of
     * those callbacks gets onProceed. In every case the list and the binding are cleared
     * afterwards, so a repeated call proceeds nothing further.
     */
    public void finishWithResult(boolean showedOrCancel) {
        if (showedOrCancel) {
            if (activity != null) {
                PrivacyAgreementManager.getInstance()
                        .checkPrivacy(activity, privacyAgreement);
            } else {
                for (ActivateCallback callback : shownCallbacks) {
                    callback.onProceed();
                }
            }
        }
        shownCallbacks.clear();
        activity = null;
        privacyAgreement = null;
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }
}
