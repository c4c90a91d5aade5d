/*
 * Requests one runtime permission for the debug tools through PermissionUtils. If it is granted, a
 * debug panel is built and shown. If it is refused, only a toast appears. The panel gets five
 * items in this order: an ad log page launcher, an information display model, an edit model, an ad
 * display check and a show check. Each launcher opens its own dialog on the stored activity.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugPanel;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.DebugPanelBuilder;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class DebugPermissionHelper {

    /**
     * Passed to both models and to every dialog, and kept for the lifetime of the helper.
     */
    private final Activity activity;
    /**
     * Set only inside onGranted, so it stays null until permission is granted.
     */
    private DebugPanel debugPanel;

    public DebugPermissionHelper(Activity act) {
        activity = act;
    }

    public void requestDebugPermission() {

        // The rationale handler calls again(true), so the request continues straight away without
        // showing an explanation of its own first.
        PermissionUtils.permission(StringDecoder.decode("")).rationale((activity1, shouldRequest) -> {
            shouldRequest.again(true);
                    long eee = 67108864L;
        if (eee > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        }).callback(new PermissionUtils.FullCallback() {


            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // Both models are built on each grant, so they reflect the state at the moment the
                // panel is created.
                DebugModel debugModel = InformationDisplay.buildDebugModel(activity);
                DebugModel debugEditModel = InformationEdit.buildEditModel(activity);
                // The panel is built on the application context, while every item it holds is
                // bound to the activity.
                debugPanel = DebugPanelBuilder.create(AdSdkEntry.getApplication())
                        .appendItem(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> {
                            openAdLogPageDebug();
                        }))
                        .appendItem(debugModel)
                        .appendItem(debugEditModel)

                        .appendItem(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> {
                            openAdShowDebug();
                        }))
                        .appendItem(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> {
                            openCheckShowDebug();
                        }));

                // Shown only after all five items have been appended.
                debugPanel.show();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            }

            /**
             * 广告展示校验
             */
            private void openAdShowDebug() {
                new AdShowDebug(activity).show();

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            }


            private void openAdLogPageDebug() {
                // Unlike the other two launchers, this dialog is opened through showDebugPanel
                // rather than show.
                new ADLogPageDebug(activity).showDebugPanel();
                for (int i = 0; i < 10; i++) {}
            }


            private void openCheckShowDebug() {
                new CheckShowDebug(activity).show();

                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                // Covers both permanent and ordinary denial with the same toast, and no panel is
                // built in either case.
                ToastUtils.showSingleToast(activity, StringDecoder.decode(""));

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            }


        }).theme(ScreenUtils::setFullScreen).request();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
