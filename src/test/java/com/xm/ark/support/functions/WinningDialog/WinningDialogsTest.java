/*
 * Opens the winning dialogs through SupportService and checks which activity was started. It then
 * builds the dialogs directly from a JSON config extra and drives them. The ticker shows the
 * configured reward and shows the doubled amount after a double request. The more button, a
 * close-ad event and the close button each finish their activity. started(), open() and finished()
 * come from SupportTest.
 */
package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTest;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.views.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The winning, JDD-first and new-user dialogs open from SupportService and do what their buttons say. */
public class WinningDialogsTest extends SupportTest {

    @Test
    public void winningDialogShowsTheRewardAndTheDoubledOneAfterTheDoubleRequest() {
        support().showGeneralWinningDialog(new GeneralWinningDialogBean(), new SceneAdPath());
        assertEquals(GeneralWinningDialog.class, started());
        // Type 2 with an empty config opens the second winning dialog variant instead of the
        // first.
        support().LaunchGeneralDialog(app, 2, "{}", new SceneAdPath());
        assertEquals(GeneralWinningDialog2.class, started());

        // coinDetailId 7 and reward 30 match the arguments of the double request below, and
        // isShowMoreBtn 1 makes the more button clickable.
        String config = "{\"reward\":30,\"multiple\":\"2\",\"coinDetailId\":7,\"isShowMoreBtn\":1,\"moreBtnJumpType\":2}";
        GeneralWinningDialog dialog = open(GeneralWinningDialog.class, new Intent().putExtra(GeneralWinningDialog.CONFIG_STRING, config));
        TickerView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("30", ticker.getText());
        // what the double button's video ad asks for once it has been watched
        WinningDialogController.getIns(app).requestWheelCoinDouble(7, 30, 1);
        await(() -> "60".equals(ticker.getText()));

        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue(finished(dialog));
    }

    @Test
    public void closeAdAnswerWithoutACloseAdPositionClosesTheDialog() {
        GeneralWinningDialog dialog = open(GeneralWinningDialog.class, new Intent().putExtra(GeneralWinningDialog.CONFIG_STRING, "{\"reward\":30}"));
        SignInShowAdBean show = new SignInShowAdBean();
        show.setIsShow(1);
        // The event goes to the default EventBus, which the open dialog listens on. An answer with
        // isShow 1 but no close-ad position leaves nothing to show, so the dialog finishes.
        EventBus.getDefault().post(new SignInShowAdEvent(1, show));
        assertTrue(finished(dialog));
    }

    @Test
    public void newUserDialogShowsItsRedPacketAndClosesWhenOpened() {
        support().showZjtxNewUserDialog("{\"redpackTitle\":\"red packet\",\"exchange\":\"10 coins\",\"reward\":10}");
        // showZjtxNewUserDialog only starts the activity; the started intent is taken from the
        // shadow so open() builds the dialog with the same extras.
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        ZjtxNewUserDialog dialog = open(ZjtxNewUserDialog.class, intent);
        assertEquals("red packet", ((TextView) dialog.findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());
        dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_open).performClick();
        assertTrue(finished(dialog));

        // The JDD-first dialog is launched through the same service and must finish when its close
        // button is clicked.
        support().openJddDialog(app, 100, 60_000, new SceneAdPath());
        JddFirstDialog jdd = open(JddFirstDialog.class, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        jdd.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(finished(jdd));
    }
}
