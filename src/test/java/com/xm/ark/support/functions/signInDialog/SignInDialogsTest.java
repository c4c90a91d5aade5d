/*
 * Opens the sign-in dialogs through SupportService and checks which activity was started. It then
 * builds them from their config extras and checks the ticker: it starts at the configured reward
 * and grows after a SignInDialogController request. The three-day award adds the backend's
 * coinCount, and the new-user double takes 20 to 40. A dialog opened with no config must finish.
 */
package com.xm.ark.support.functions.signInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTest;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.ticker.TickerView;

import org.json.JSONObject;
import org.junit.Test;

/** The sign-in dialogs open from SupportService; their rewards grow with the backend's answers. */
public class SignInDialogsTest extends SupportTest {

    @Test
    public void threeDaySignInAddsTheAwardOfTheThirdDay() throws Exception {
        SignInDialogBean bean = new SignInDialogBean();
        bean.setReward(10);
        bean.setSign3WithCount("2");
        // Passing a bean opens the plain SignInDialog; the JSON variant below chooses by type.
        support().showSignInDialog(bean, new SceneAdPath());
        assertEquals(SignInDialog.class, started());
        // type 1 (under the hidden key) is the zjtx variant
        support().showSignInDialog("{\"\":1}", new SceneAdPath());
        assertEquals(ZjtxSignInDialog.class, started());

        // The bean is serialised with fastjson as the config text the dialog parses; its reward of
        // 10 is what the ticker shows first.
        SignInDialog dialog = open(SignInDialog.class, new Intent().putExtra(SignInDialog.CONFIG_STRING, JSON.toJSONString(bean)));
        TickerView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("10", ticker.getText());
        // what the video ad's reward asks for
        backend.answer("", new JSONObject().put("coinCount", 50));
        SignInDialogController.getIns(app).postJddSignInThreeTimesAward();
        await(() -> "60".equals(ticker.getText()));
    }

    @Test
    public void signInDialogOpenedWithoutItsConfigCloses() {
        // An intent with no config extra gives the dialog nothing to show, so it finishes itself.
        SignInDialog dialog = open(SignInDialog.class, new Intent());
        assertTrue(finished(dialog));
    }

    @Test
    public void newUserSignInShowsTheDoubledReward() {
        QzxSignInDialogBean bean = new QzxSignInDialogBean();
        bean.setReward(20);
        bean.setIsNewUser(1);
        support().showQzxSignInDialog(bean, new SceneAdPath());
        assertEquals(QzxSignInDialog.class, started());

        // Unlike SignInDialog, this dialog takes the bean object itself as its extra rather than
        // JSON text.
        QzxSignInDialog dialog = open(QzxSignInDialog.class, new Intent().putExtra(QzxSignInDialog.CONFIG_JSON_OBJECT, bean));
        TickerView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("20", ticker.getText());
        // The double request takes the ticker from the configured 20 to 40.
        SignInDialogController.getIns(app).postDouble();
        await(() -> "40".equals(ticker.getText()));
    }
}
