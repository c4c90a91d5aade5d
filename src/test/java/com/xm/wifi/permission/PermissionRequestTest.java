/*
 * Drives PermissionDialogHelper requests through a callback that records each event as a string,
 * then compares the ordered event list after each step. Permission state carries from one step to
 * the next within the single test. READ_PHONE_STATE is granted through the shadow application,
 * showPermissionTips is called for fine location first, and coarse location is granted only when
 * the system dialog is answered. The steps show a denied permission moving to cooldown, a dialog
 * shown only for permissions still to ask for, and a request that completes at once when nothing
 * is left to ask for.
 */
package com.xm.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A permission request sorts the permissions: granted ones are reported, recently denied ones rest, and it completes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /**
     * Events are kept in arrival order and cleared before each step, so each assertion sees only
     * that step's events.
     */
    private final List<String> events = new ArrayList<>();

    private final PermissionResultCallback callback = new PermissionResultCallback() {
        @Override
        public void onRequest(List<String> permissions) {
            events.add("request " + permissions);
        }

        @Override
        public void onCooldown(List<String> permissions) {
            events.add("cooldown " + permissions);
        }

        @Override
        public void onGranted(List<String> permissions) {
            events.add("granted " + permissions);
        }

        @Override
        public void onComplete(boolean allGranted, List<String> grantedList, List<String> deniedList, List<String> deniedForever) {
            // Only allGranted and the denied list are recorded. The granted and denied-forever
            // lists are not checked here.
            events.add("complete " + allGranted + " " + deniedList);
        }
    };

    @Test
    public void grantedAndRestingPermissionsAreReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting at application level makes the permission show as granted to this activity's
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionHelper.showPermissionTips(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION));

        PermissionDialogHelper.getInstance().createRequest(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                .setCallback(callback).setRequestTimeout(60_000).request(activity);

        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // First request: the granted permission is reported, and fine location ends in the denied
        // list without any "request" event, so no system dialog was asked for it.
        assertEquals(List.of("granted [" + Manifest.permission.READ_PHONE_STATE + "]", "complete false [" + fine + "]"), events);

        events.clear();
        PermissionDialogHelper.getInstance().createRequest(fine).setCallback(callback).setRequestTimeout(60_000).request(activity);
        // Asking for fine location alone a second time now reports it as cooling down, and the
        // request still completes with it denied.
        assertEquals(List.of("cooldown [" + fine + "]", "complete false [" + fine + "]"), events);

        // one still to ask for in the system dialog: the resting one is in the result too
        events.clear();
        String coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        PermissionDialogHelper.getInstance().createRequest(fine, coarse).setCallback(callback).setRequestTimeout(60_000).request(activity);
        // Idling lets the request reach the activity, so the shadow's last requested permissions
        // hold what the system dialog was asked for.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(coarse);
        // The result array has one entry because only coarse location was asked for, as the
        // "request" event below confirms.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Coarse is granted after the dialog, but fine is still resting, so allGranted is false
        // and fine alone is denied.
        assertEquals(List.of("cooldown [" + fine + "]", "request [" + coarse + "]", "complete false [" + fine + "]"), events);

        // all of them granted already: the request completes at once
        events.clear();
        // No timeout is set here, and the request still completes during the call with an empty
        // denied list.
        PermissionDialogHelper.getInstance().createRequest(Manifest.permission.READ_PHONE_STATE).setCallback(callback).request(activity);
        assertEquals(List.of("granted [" + Manifest.permission.READ_PHONE_STATE + "]", "complete true []"), events);
    }
}
