/*
 * Fluent builder for a permission request. Its setters fill in the callback, permissions, cooldown
 * timeout and route path and return this. request checks its inputs and then runs
 * PermissionGuideOverrideActivity.runPermissionFlow with this object on the UI thread, where the
 * flow reads the fields directly.
 */
package com.xm.wifi.permission;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class PermissionRequest {

    protected PermissionResultCallback callback;
    protected String[] permissions;
    /**
     * Zero, the default, turns off cooldown checks in runPermissionFlow.
     */
    protected long requestTimeout;  //申请限制时长
    protected String routePath;

    private void dispatchRequest(FragmentActivity activity) {
        PermissionGuideOverrideActivity.runPermissionFlow(activity, this);
    }

    public PermissionRequest setCallback(PermissionResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(FragmentActivity activity) {
        // A null or empty permission list, or a null activity, ends the request quietly with no
        // callback.
        if (permissions == null || permissions.length <= 0) {
            StringDecoder.decode("");
            return;
        }

        if (activity == null) {
            StringDecoder.decode("");
            return;
        }

        String tag = StringDecoder.decode("") + Thread.currentThread().getName();
        // Moves to the UI thread because runPermissionFlow shows the system prompt and starts
        // activities.
        ThreadUtils.runOnUiThread(() -> {
            dispatchRequest(activity);
        });
    }

    public PermissionRequest setRoutePath(final String routePath) {
        this.routePath = routePath;
        return this;
    }

    public PermissionRequest setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }
}
