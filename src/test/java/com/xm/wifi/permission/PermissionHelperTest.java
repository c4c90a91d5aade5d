/*
 * Exercises the static refusal memory in PermissionHelper. Showing tips for a permission starts a
 * cooldown for that permission and for its matching tips group. Marking the dialog refused sets a
 * flag that hasRefusedDialog reports.
 */
package com.xm.wifi.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Refusals are remembered: a denied permission and its tips rest for the cooldown, a refused dialog stays refused. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void deniedPermissionRestsForTheCooldown() {
        assertFalse(PermissionHelper.isInCooldown(Manifest.permission.ACCESS_FINE_LOCATION, 60_000));
        PermissionHelper.showPermissionTips(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION));
        // The second argument is the cooldown length in milliseconds. With 60_000 the permission
        // just shown is still resting; with 0 it no longer is.
        assertTrue(PermissionHelper.isInCooldown(Manifest.permission.ACCESS_FINE_LOCATION, 60_000));
        assertFalse(PermissionHelper.isInCooldown(Manifest.permission.ACCESS_FINE_LOCATION, 0));
        // Location tips rest along with the location permission, while storage tips and the
        // unrelated camera permission stay out of cooldown.
        assertTrue(PermissionHelper.isTipsInCooldown(PermissionHelper.PermissionTips.LOCATION, 60_000));
        assertFalse(PermissionHelper.isTipsInCooldown(PermissionHelper.PermissionTips.STORAGE, 60_000));
        assertFalse(PermissionHelper.isInCooldown(Manifest.permission.CAMERA, 60_000));
    }

    @Test
    public void refusedDialogIsRemembered() {
        assertFalse(PermissionHelper.hasRefusedDialog());
        PermissionHelper.markDialogRefused();
        assertTrue(PermissionHelper.hasRefusedDialog());
    }
}
