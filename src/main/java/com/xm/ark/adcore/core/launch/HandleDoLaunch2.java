/*
 * Sends a launch request through one shared WebUrlHandler instead of the full chain, and returns
 * that handler's doLaunch result.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.os.Build;

import unnamed.BaseChecker;
import unnamed.WebUrlHandler;

class HandleDoLaunch2 {

    private static BaseChecker sLaunchHandle = new WebUrlHandler();



    public static boolean launch(Context context, String url) {
        boolean launch = sLaunchHandle.doLaunch(context, url);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return launch;
    }
}
