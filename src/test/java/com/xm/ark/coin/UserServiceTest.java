/*
 * Starts the SDK, serves a canned account answer, and calls addCoin on the IUserService found
 * through ModuleService. It checks that the balance and awardCoin from the answer arrive in the
 * UserInfoBean.
 */
package com.xm.ark.coin;

import static org.junit.Assert.assertEquals;

import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user service the SDK registers adds coins through the backend and hands back the user's account. */
public class UserServiceTest extends AdCoreTest {

    @Test
    public void addCoinComesBackWithTheAccount() throws Exception {
        start(SceneAdParams.builder().withNetMode(1).build());
        // The assertions expect balance 1.5 and awardCoin 30 from this answer. The 30 passed to
        // addCoin matches, but the test never compares it.
        backend.answer("", new JSONObject().put("balance", 1.5).put("awardCoin", 30));
        List<Object> results = new CopyOnWriteArrayList<>();
        // The service is looked up only after start, because start clears the module service map
        // before init registers the services again.
        ModuleService.getService(IUserService.class).addCoin(30, 7, "task-1", new IUserService.IAddCoinCallback() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                results.add(userInfoBean);
            }

            @Override
            public void onFail(String message) {
                results.add(message);
            }
        });
        // Either callback ends the wait: results holds the bean on success and the message String
        // on failure.
        await(() -> !results.isEmpty());
        // If onFail ran, this cast throws ClassCastException, so a failed call shows up as a test
        // error.
        UserInfoBean account = (UserInfoBean) results.get(0);
        assertEquals(1.5, account.getBalance(), 0);
        assertEquals(30, account.getAwardCoin());
    }
}
