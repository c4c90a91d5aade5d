/*
 * Requests one runtime permission through PermissionX while a plain text page explains why it is
 * needed. If the permission is already held, start answers at once. Otherwise it opens this
 * activity first and then starts the request. onCreate records the new page in the static weak
 * reference, and the result handler finishes that page before passing the result on. Tapping the
 * page also closes it.
 */
package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * 权限申请引导：系统授权弹窗出现时，在页面顶部说明为什么需要该权限；授权结果返回后关闭
 */
public class PermissionGuideActivity extends AppCompatActivity {

    /** 引导文案 */
    public static final String EXTRA_TIPS = "permission_guide_tips";

    /**
     * Weak, so a finished guide page can still be collected; the result handler reads it to close
     * the page.
     */
    private static WeakReference<Activity> showing = new WeakReference<>(null);

    /**
     * 申请一项权限并展示引导文案；已授予时直接回调
     *
     * @param tips       引导文案
     * @param callback   授权结果
     * @param permission 要申请的权限
     */
    public static void start(FragmentActivity activity, String tips, PermissionCallback callback, String permission) {
        // Already-granted path: no guide page opens, and the callback gets the permission as
        // granted with an empty denied list.
        if (PermissionX.isGranted(activity, permission)) {
            callback.onPermissionResult(true, Collections.singletonList(permission), Collections.emptyList());
            return;
        }
        activity.startActivity(new Intent(activity, PermissionGuideActivity.class).putExtra(EXTRA_TIPS, tips));
        PermissionX.init(activity).permissions(permission).request((allGranted, grantedList, deniedList) -> {
            // Finishes the page recorded by the most recent onCreate, if it still exists, before
            // reporting the result.
            Activity guide = showing.get();
            if (guide != null) {
                guide.finish();
            }
            callback.onPermissionResult(allGranted, grantedList, deniedList);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = new WeakReference<>(this);
        TextView tips = new TextView(this);
        // Converts 16 dp to pixels; for example, 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tips.setPadding(padding, padding, padding, padding);
        tips.setGravity(Gravity.CENTER_HORIZONTAL);
        tips.setText(getIntent().getStringExtra(EXTRA_TIPS));
        tips.setOnClickListener(v -> finish());
        setContentView(tips);
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions);
    }
}
