/*
 * Drives the app's launch sequence, from the privacy-consent check to the hand-off to the main
 * screen. startLaunch records install activation once. It then either treats a stored device token
 * as consent or shows the ad SDK's privacy dialog. After consent it initialises the SDK, the pay
 * module if present, and, for non-VIP users, an ad. It also starts a chain of asynchronous steps:
 * group check, optional permission guide, device activation, config fetch, user-info switches and
 * ad switch, each started from the previous step's callback. The chain ends in navigateToMain,
 * which calls the subclass's onLaunchReady.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.launch.R;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.ActivateCallback;
import com.xm.ark.privacyAgreement.PrivacyDialogCallback;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.AsyncRunner;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

/**
 * Subclasses supply onLaunchReady. The activity given to startLaunch is stored and read later,
 * directly or through the callbacks each step triggers, so startLaunch must run before the other
 * public methods.
 */
public abstract class AbstractLaunchPresenter implements LaunchView {

    private AppCompatActivity activity;

    /**
     * For non-VIP users, background SDK init is scheduled one second later. loadConfig starts at
     * once either way, so the config fetch does not wait for that init.
     */
    private void initSdks() {
        if (!ChannelHelper.isVipUser()) {
            AsyncRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppInitializer.getSdk().startBackgroundInit(activity.getApplication());
                }
            }, 1000);
        }
        loadConfig();
    }

    /**
     * Receives the activation result from the listener registered in requestDeviceActivate. It
     * stores the channel, natural-channel flag and winning idea, then hands control to the ad
     * SDK's activation operation.
     */
    private void onDeviceActivated(DeviceActivateBean bean) {
        // A missing bean or an empty channel skips the channel bookkeeping and the activation
        // operation, and goes straight on to loadSwitches.
        if (bean == null || TextUtils.isEmpty(bean.activityChannel)) {
            loadSwitches();
            return;
        }
        String activityChannel = bean.activityChannel;
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + activityChannel + StringDecoder.decode("") + DeviceHelper.getDeviceId(activity) + StringDecoder.decode("") + bean.isNatureChannel);
        ChannelHelper.setActivityChannel(activityChannel);
        SensorsStatistics.registerSuperProperty(activityChannel);
        ChannelHelper.setNatureChannel(bean.isNatureChannel);
        ChannelHelper.setWinningIdea(bean.winningIdea);
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only a false result or onProceed continues into initSdks; a true result is just logged
        // here.
        AdSdkEntry.startOperation(activity, new ActivateCallback() {
            @Override
            public void onResult(boolean result) {
                EventTracker.trackDuration(StringDecoder.decode("") + result, StringDecoder.decode("") + result);
                if (!result) {
                    initSdks();
                }
            }

            @Override
            public void onProceed() {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                initSdks();
            }
        });
    }

    /**
     * Runs activation at most once per stored install flag. The flag is set only after
     * runActivation returns, so if it throws, the flag stays unset and activation runs again on
     * the next launch.
     */
    private void initOnce() {
        if (ChannelHelper.isInstallRecorded()) {
            return;
        }
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        AppInitializer.runActivation();
        ChannelHelper.setInstallRecorded(true);
    }

    /**
     * With no SDK instance it returns before any fetch, so loadSwitches is not reached from this
     * path.
     */
    private void loadConfig() {
        if (AppInitializer.getSdk() == null) {
            return;
        }
        AppInitializer.getSdk().fetchConfigWithIds(activity.getApplicationContext(), false,
                ChannelHelper.getDeviceToken(), ChannelHelper.isVipUser(),
                new IResponse<Object>() {

                    // Both outcomes continue to loadSwitches; a failure also triggers a one-off
                    // request on ApiClient2.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        loadSwitches();
                        ApiClient2.getInstance().requestOnce();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        loadSwitches();
                    }
                });
        // The install report is sent right after the config fetch starts, without waiting for its
        // callback.
        AppInitializer.getSdk().reportInstall(activity.getApplicationContext());
    }

    /**
     * Picks the next step from the group lookup. A true answer first goes through
     * checkImeiPermission; a false answer or a failure goes straight to requestDeviceActivate.
     * Every route ends in device activation.
     */
    public void checkUserState() {
        AppInitializer.getSdk().fetchGroups(new IResponse<Boolean>() {
            /**
             * 成功
             */
            @Override
            public void onSuccess(Boolean isCrowd) {
                if (isCrowd) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    checkImeiPermission();
                } else {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    requestDeviceActivate();
                }
            }

            /**
             * 失败
             */
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                requestDeviceActivate();
            }
        });
    }

    /**
     * Registers a listener under id 1 that forwards the activation bean to onDeviceActivated. The
     * flow continues only when the ad SDK calls that listener.
     */
    public void requestDeviceActivate() {
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        AdSdkEntry.registerListener(1, bean -> onDeviceActivated(bean));
    }

    /**
     * Entry point, and the only place the activity field is set.
     */
    public void startLaunch(AppCompatActivity activity) {
        this.activity = activity;
        initOnce();
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        // A stored device token counts as earlier consent: the privacy dialog is skipped and the
        // consent flag is set again before checkUserState.
        if (!TextUtils.isEmpty(ChannelHelper.getDeviceToken())) {
            AppInitializer.initSdk();
            ChannelHelper.setPrivacyAgreed(true);
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            checkUserState();
            if (ModuleRouter.getInstance().getPayModule() != null) {
                ModuleRouter.getInstance().getPayModule().init(activity.getApplicationContext());
            }
            ActivityHelper.onLaunchComplete(activity);
            if (!ChannelHelper.isVipUser()) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                loadAd();
            }
        } else {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            // Without a token, the same steps as above run only after the user agrees, preceded by
            // setting up the ad SDK with its defaults.
            AdSdkEntry.showPrivacyAgreement(activity, new PrivacyDialogCallback() {
                @Override
                public void onAgree() {
                    AdSdkEntry.setupWithDefaults(activity.getApplication(), false);
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    ChannelHelper.setPrivacyAgreed(true);
                    AppInitializer.initSdk();
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    checkUserState();
                    if (ModuleRouter.getInstance().getPayModule() != null) {
                        ModuleRouter.getInstance().getPayModule().init(activity.getApplicationContext());
                    }
                    ActivityHelper.onLaunchComplete(activity);
                    if (!ChannelHelper.isVipUser()) {
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                        loadAd();
                    }
                }

                @Override
                public void onSelected(int type) {
                    // Choice 2 clears the activity channel, the consent flag and the analytics
                    // super property. Every choice is logged with its number.
                    if (type == 2) {
                        ChannelHelper.setActivityChannel("");
                        ChannelHelper.setPrivacyAgreed(false);
                        SensorsStatistics.registerSuperProperty("");
                    }
                    EventTracker.trackDuration(StringDecoder.decode(""), "" + type);
                }
            });
        }
    }

    /**
     * Shows the permission guide only under the condition below. Both branches log the outcome and
     * then call requestDeviceActivate, so the launch chain continues whether or not permission is
     * granted.
     */
    public void checkImeiPermission() {
        // The guide opens only when PermissionUtils2.hasPermission returns true and the device
        // runs Android 9 (API 28) or lower.
        if (PermissionUtils2.hasPermission(StringDecoder.decode("")) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackEventWithFlag(StringDecoder.decode(""),false);
            PermissionGuideActivity.start(activity, activity.getResources().getString(R.string.imei_permission_tips), new PermissionGuideActivity.PermissionCallback() {
                @Override
                public void onPermissionResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + allGranted);
                    EventTracker.trackEventWithFlag(StringDecoder.decode(""),allGranted);
                    PermissionUtils2.markPermissionRequested(StringDecoder.decode(""));
                    requestDeviceActivate();
                }
            }, StringDecoder.decode(""));
        } else {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackEventWithFlag(StringDecoder.decode(""),false);
            requestDeviceActivate();
        }
    }

    /**
     * Called from navigateToMain with the consent flag. It is true in the branch where consent was
     * given, and false in the branch that then launches the main screen itself.
     */
    public abstract void onLaunchReady(boolean accommodateAd);

    /**
     * Final step of the chain, reached from both outcomes of loadStartupAd. Remote app-list config
     * is loaded before branching on consent.
     */
    public void navigateToMain() {
        AppListReporter.loadRemoteConfig(activity);
        if (ChannelHelper.isPrivacyAgreed()) {
            AdSdkEntry.setPrivacyEnabled(true);
            onLaunchReady(ChannelHelper.isPrivacyAgreed());
        } else {
            // Without consent, the subclass is told first, then the bucket key and value are
            // registered and the main screen is launched.
            onLaunchReady(ChannelHelper.isPrivacyAgreed());
            ModuleRouter.getInstance().getApplicationModule().registerBucket(BucketConfig.getBucketKey(), BucketConfig.getInstance().getBucketValue());
            ModuleRouter.getInstance().getApplicationModule().launchMain();
        }
    }

    /**
     * Fetches user info, then moves on to loadStartupAd whether the fetch succeeds or fails.
     */
    public void loadSwitches() {
        AppInitializer.getSdk().fetchUserInfo(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The server flag is updated only when the reply contains the key; otherwise the
                // stored value stays.
                if (result != null && result.containsKey(StringDecoder.decode(""))) {
                    ChannelHelper.setServerFlag(result.getBoolean(StringDecoder.decode("")));
                }
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + ChannelHelper.getUserState());
                loadStartupAd();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                loadStartupAd();
            }
        });
    }

    /**
     * Both outcomes go on to navigateToMain, but the switch state is saved only on success. With
     * no SDK instance nothing is fetched and navigateToMain is not called.
     */
    public void loadStartupAd() {
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        if (AppInitializer.getSdk() != null) {
            AppInitializer.getSdk().fetchAdSwitch(activity.getApplicationContext(), new IResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + result);
                    ChannelHelper.setSwitchState(result);
                    navigateToMain();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    navigateToMain();
                }
            });
        }
    }

}
