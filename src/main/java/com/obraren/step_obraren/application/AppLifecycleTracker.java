/*
 * Keeps a count of started app activities to tell when the user enters or leaves the app, and
 * maintains the shared activity stack on create and destroy. onActivityStarted and
 * onActivityStopped both run shouldFilterActivity first, so a filtered activity changes neither
 * the count nor the shared foreground flags. A counted start raises the count and pushes
 * foreground state into ActivityStackManager, AppForegroundState, GuideRewardUtils and
 * AppQuitUtils. A stop lowers the count, and only a stop that brings it to zero marks the app as
 * in the background and sends the leave notifications. shouldFilterActivity applies the reflective
 * check in isThirdPartyActivity first, then substring matches on the activity's local class name.
 */
package com.obraren.step_obraren.application;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.base.utils.ext.StepChecks;
import com.quavafen.stepaward.business.utils.AppForegroundState;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.quavafen.stepaward.module.appQuit.AppQuitUtils;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.sign.SignActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleProvider;
import unnamed.ActivityStackManager;

/**
 * 这是注解，注意这里的路径
 */
@Route(path = "/activity_manager/provider/mallProviderService")
public class AppLifecycleTracker implements ActivityLifecycleProvider {

    /** 已启动未停止的本应用页面数 */
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        // Skipping filtered activities here and in onActivityStopped keeps the increments and
        // decrements for the same activity paired.
        if (shouldFilterActivity(activity)) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        startedCount++;
        ActivityStackManager.isInBackground = false;
        LogUtils.log("apptest", "backToApp");
        GuideRewardUtils.backToApp();
        AppQuitUtils.onBackToApp(activity);
        // These flags are rewritten on each counted start, so they describe the most recently
        // started unfiltered activity.
        AppForegroundState.isMainActivity = activity instanceof MainActivity;
        AppForegroundState.hasReturnedToApp = true;
        AppForegroundState.isSignActivity = activity instanceof SignActivity || activity instanceof SignInDialogActivity;
        // The extra return-to-app callback on AppForegroundState fires only when
        // StepChecks.isUserReady() is true, while the flags above are set either way.
        if (StepChecks.isUserReady()) {
            AppForegroundState.onBackToApp();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal runs for every destroyed activity, including ones that the package check in
        // onActivityCreated never added.
        ActivityStackManager.getInstance().removeActivity(activity);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void onActivityCreated(Activity activity) {
        // Only activities whose local class name contains this text are pushed onto the shared
        // stack, and this check is separate from shouldFilterActivity.
        if(activity.getLocalClassName().contains("com.obraren")){
            ActivityStackManager.getInstance().addActivity(activity);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void init(Context context) {

    }

    private List<Class<?>> ignoredActivities = new ArrayList<Class<?>>();


    /**
     * Checks run in order and the first hit returns true: the reflective test, then the single
     * substring test, then the list below; any other activity is counted. Matching is by
     * substring, so a local class name such as "ui.SplashLaunchActivity" is filtered because it
     * contains "LaunchActivity".
     */
    private boolean shouldFilterActivity(Activity activity) {
        if (isThirdPartyActivity(activity)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        String currentActivity = activity.getLocalClassName();

        if (currentActivity.contains("huyimagicoapath")){
            LogUtils.log("apptest","needToFilter true, current act = " + currentActivity);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }

        String[] list = new String[]{"LSActivity", "com.xm.ark", "com.bytedance.sdk", "net.keep","com.fanjun.keeplive.activity","LaunchActivity","AliasMainActivity","NotifyTopPushActivity"};
        for(String item:list){
            if (currentActivity.contains(item)){
                LogUtils.log("apptest","needToFilter true, current act = " + currentActivity);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        }

        LogUtils.log("apptest","needToFilter false, current act = " + currentActivity);
        for (int i = 0; i < 10; i++) {}
        return false;
    }

    /**
     * The reflective call happens only when the full class name contains the app's package name,
     * and other classes return false directly. The static isOA method is looked up on class Z,
     * called with the activity, and its boolean result is returned. A missing class or method, or
     * an exception from the call, is printed, and the method then falls back to false.
     */
    private boolean isThirdPartyActivity(Activity activity) {
        String activityStr = activity.getClass().getName();
        if (activityStr.contains(activity.getPackageName())) {
            try {
                Method method = Class.forName("com.n.kidney.Z").getMethod("isOA", Activity.class);
                boolean isThirdParty = (boolean) method.invoke(null, activity);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return isThirdParty;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (shouldFilterActivity(activity)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // 跳到本应用另一页面时，新页面先启动、旧页面后停止：仍有页面在前台则没有离开应用
        if (--startedCount > 0) {
            return;
        }
        // Reached when the decrement leaves zero or less. For example, A starts (1), B starts (2),
        // A stops (1, returns above), then B stops (0) and the app is treated as left.
        ActivityStackManager.isInBackground = true;
        LogUtils.log("apptest", "leaveApp");
        AppQuitUtils.onLeaveApp(activity);
        AppForegroundState.onLeaveApp();
        GuideRewardUtils.leaveApp(activity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static boolean isAppInBackground;
}
