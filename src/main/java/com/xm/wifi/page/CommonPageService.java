/*
 * Implements PageLauncher by opening fragment routes in a shell activity. A route counts as
 * launchable when FragmentRouter reports it registered, and launching starts ARouterShellActivity
 * from the current top activity with the route stored as an intent extra.
 */
package com.xm.wifi.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;
import com.obraren.step_obraren.StringDecoder;

@Keep
public class CommonPageService implements PageLauncher {
    @Override
    public boolean checkLaunchARouterShellActivity(String router) {
        return FragmentRouter.isRegistered(router);
    }

    @Override
    public void launchARouterShellActivity(String router) {
        Context context = ActivityUtils.getTopActivity();
        // With no activity on top there is no context to start from, so the launch is dropped
        // without any error.
        if (context == null) return;

        // Starting from an Activity context means the intent needs no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, ARouterShellActivity.class);
        intent.putExtra(StringDecoder.decode(""), router);
        context.startActivity(intent);
    }

    @Override
    public boolean doLaunch(String router) {
        return false;
    }

    public void launchMeditationActivity(String compatJsonString) {
        
    }
    
    public void launchMeditationActivity() {
      
    }

    public void launchMemoryCleanActivity() {

    }

    public void launchPreventRubNetActivity() {

    }

    public void launchDisconnectRemindActivity() {

    }

    public void launchDirectLinkActivity() {

    }

    public void launchSettingActivity() {

    }


    public void launchAppInfoActivity() {

    }

    public void launchAboutUsActivity() {

    }
}
