/*
 * Forwards a launch request to the ITuiaAdService implementation looked up through ModuleService.
 * The request carries the context, ad position id, request id and scene path, and this class adds
 * no logic of its own.
 */
package com.xm.ark.adcore.utils.common;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;

public class TuiaLauncher {
    public static void launch(Context context, String adPositionId, int requestId, SceneAdPath path) {
        ModuleService.getService(ITuiaAdService.class).launchTuia(context, adPositionId, requestId, path);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
