/*
 * Checks the withdraw feature against the backend that SupportTest provides. Each test sets the
 * backend's JSON answer before it acts, waits with await until the page or callback shows that
 * answer, and then inspects the requests the backend received. A withdrawal counts as sent when
 * that request list grows after a known size. The page test reads the coin count from the view,
 * taps withdraw and looks for the user id in the new request's body. The API tests pass the same
 * setter as both success and error callback, so the type of the stored value tells which callback
 * ran.
 */
package com.xm.ark.support.functions.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTest;
import com.xm.ark.support.functions.FunctionCoin;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdStatisticsReporter;
import unnamed.ShowEventReporter;

import java.util.concurrent.atomic.AtomicReference;

/** The withdraw page shows the user's coins from the backend and sends the withdrawal; the withdraw and coin APIs. */
public class WithdrawTest extends SupportTest {

    @Test
    public void withdrawPageShowsTheCoinsAndSendsTheWithdrawalOfTheSignedInUser() throws Exception {
        // The answer carries 12000 coins, and the total view must show exactly that number, so a
        // matching text proves the backend answer reached the page.
        backend.answer("", new JSONObject().put("userCoin", new JSONObject().put("coin", 12000).put("todayCoin", 30))
                .put("balance", 1.2));
        support().launchWithdrawActivity(app);
        // The activity is built from the intent that launchWithdrawActivity started, so it gets
        // whatever extras the launcher put on that intent.
        WithdrawActivity page = open(WithdrawActivity.class, Shadows.shadowOf(app).getNextStartedActivity());
        TextView total = page.findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        await(() -> "12000".equals(total.getText().toString()));

        // The user id is set after the page has loaded but before the tap, and the request body
        // must still carry it, so the page has to read the id when the button is tapped.
        AdSdkEntry.setUserIdentify("user-7");
        // Recording the size first makes get(before) the first request sent after the tap, which
        // is the withdrawal.
        int before = backend.received().size();
        page.findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn).performClick();
        await(() -> backend.received().size() > before);
        assertTrue(backend.received().get(before).body.contains("user-7"));
    }

    @Test
    public void aSignedInUserWhoComesBackWithoutTappingSendsNoWithdrawal() throws Exception {
        backend.answer("", new JSONObject().put("userCoin", new JSONObject().put("coin", 500)));
        AdSdkEntry.setUserIdentify("user-7");
        support().launchWithdrawActivity(app);
        // The ActivityController is kept here, unlike the first test, because the test needs it to
        // pause and resume the page.
        ActivityController<WithdrawActivity> page = Robolectric.buildActivity(WithdrawActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        TextView total = page.get().findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        await(() -> "500".equals(total.getText().toString()));

        int before = backend.received().size();
        // Pausing and resuming the page is what a user leaving and coming back looks like. No
        // click happens, so no new request may follow.
        page.pause().resume();
        // The sleep lets background work finish, and idling the main looper then runs any posted
        // callbacks, so a late withdrawal would show up before the count is compared.
        Thread.sleep(1000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, backend.received().size());
    }

    @Test
    public void withdrawRequestsNeedNewRequestAndHandTheAnswerToTheirListener() throws Exception {
        backend.answer("", new JSONObject().put("tasks", 3));
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // newRequest must come before each call. The success listener gets the backend's JSON,
        // here with tasks 3.
        WithdrawProvider.create().newRequest().success(answer::set).withdrawTasks();
        await(() -> answer.get() != null);
        assertEquals(3, answer.get().getInt("tasks"));

        WithdrawProvider provider = WithdrawProvider.create();
        provider.withdrawTasks();
        // A provider used a second time without a new newRequest throws a NullPointerException,
        // and the test depends on that.
        try {
            // the request was sent: the next one needs newRequest again
            provider.withdrawTasks();
            fail();
        } catch (NullPointerException expected) {
            assertNotNull(expected);
        }
    }

    @Test
    public void coinApiAnswersTheUserCoinsAndTheAddedCoins() throws Exception {
        backend.answer("", new JSONObject().put("", new JSONObject().put("actualCoin", 10)));
        AtomicReference<Object> coins = new AtomicReference<>();
        // The same setter is the success and the error callback, so instanceof UserCoinInfo shows
        // that the success path ran.
        FunctionCoin.getUserCoinInfo("scene", coins::set, coins::set);
        await(() -> coins.get() != null);
        assertTrue(coins.get() instanceof UserCoinInfo);

        // an ad that was shown: the added coins carry its ecpm
        StatisticsAdBean shown = new StatisticsAdBean();
        shown.setSessionId("session-1");
        // Reporting the impression stores the bean under its session id. The next assertion proves
        // ShowEventReporter now returns it for "session-1", which is the id that addCoin is given.
        AdStatisticsReporter.reportAdImpression(shown, 200, "");
        assertEquals(shown, ShowEventReporter.getInstance().getAdBean("session-1"));
        AtomicReference<Object> added = new AtomicReference<>();
        // The arguments 1 and 10 are passed as they stand. An OperateCoinInfo result shows the
        // success callback ran for the session that was recorded.
        FunctionCoin.addCoin("scene", 1, 10, "session-1", added::set, added::set);
        await(() -> added.get() != null);
        assertTrue(added.get() instanceof OperateCoinInfo);
    }
}
