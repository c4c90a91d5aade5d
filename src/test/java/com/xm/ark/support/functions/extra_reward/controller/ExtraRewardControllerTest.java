/*
 * Checks when the extra reward dialog may show. It needs at least one usable award and no
 * auto-show recorded on the current day. The day is judged by the app's clock, which ShadowSystem
 * provides here.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.support.SupportTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

/** The extra reward dialog after a video shows while awards are left, once a day (on the app's clock). */
public class ExtraRewardControllerTest extends SupportTest {

    @Test
    public void showsWhileAwardsAreLeftAndNotAgainOnTheDayItWasShown() {
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setUsableAwardCount(1);
        // One award left and no show recorded yet, so the dialog may show.
        assertTrue(support().needShowPlayEndDialog(bean));
        // The time is recorded as a millisecond string; recording "now" blocks a second show on
        // the same day.
        support().recordLastAutoShowRewardDialogTime(String.valueOf(ShadowSystem.currentTimeMillis()));
        assertFalse(support().needShowPlayEndDialog(bean));
        // Forty-eight hours back is always an earlier calendar day, whatever the time of day, so
        // the dialog may show again.
        support().recordLastAutoShowRewardDialogTime(String.valueOf(ShadowSystem.currentTimeMillis() - 2 * 24 * 3600_000L));
        assertTrue(support().needShowPlayEndDialog(bean));
        bean.setUsableAwardCount(0);
        // No awards left blocks the dialog even on a new day.
        assertFalse(support().needShowPlayEndDialog(bean));
    }
}
