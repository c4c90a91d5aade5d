/*
 * Runs LoginPresenter through three paths, with its view recorded as strings in results and
 * RefreshEvent codes collected from EventBus. A server login stores the token, phone and code in
 * SessionCache and posts event 3. SettingPresenter.start then logs out, clears the phone and posts
 * event 4. With consent refused, the login finishes at once and sends no request. Against an
 * unreachable URL, the failure reaches the view through onResult.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.business.event.RefreshEvent;
import com.quavafen.stepaward.module.setting.SettingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelHelper;
import unnamed.ChannelSource;
import unnamed.ResultCallback;
import unnamed.SessionCache;

public class LoginPresenterTest extends HostTest {

    /**
     * Each callback adds one entry, in order, so results.get(0) is always the first outcome.
     */
    private final List<String> results = new ArrayList<>();
    private final List<Integer> events = new ArrayList<>();
    /**
     * onFinished and onResult become strings, so one assertion can tell success from failure and
     * show the failure text.
     */
    private final ResultCallback view = new ResultCallback() {
        @Override
        public void onFinished() {
            results.add("finished");
        }

        @Override
        public void onResult(String result) {
            results.add("failed " + result);
        }
    };

    /**
     * EventBus delivers every RefreshEvent to this method once the test instance is registered,
     * and the code from getWhat is kept.
     */
    @Subscribe
    public void onRefresh(RefreshEvent event) {
        events.add(event.getWhat());
    }

    /**
     * Registration has to happen before the login, or the event posted during it would be missed.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering after each test keeps the default bus from holding this instance into later
     * tests.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void serverLoginStoresTokenPhoneAndCodeThenLogoutClearsThem() throws Exception {
        ChannelHelper.setPrivacyAgreed(true);
        // The backend answers every request with token "t-1"; the login must store exactly that.
        backend.answer("", new JSONObject().put("token", "t-1"));
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).login("open", "1", "8642", "13800000000", "");
        await(() -> !results.isEmpty());
        assertEquals("finished", results.get(0));
        // SessionCache keeps the token first, the phone second and the code third, the fourth,
        // third and fifth... order shown by the checks below.
        assertEquals("t-1", SessionCache.getFirst());
        assertEquals("13800000000", SessionCache.getSecond());
        assertEquals("8642", SessionCache.getThird());
        assertTrue(events.contains(3));

        List<String> done = new ArrayList<>();
        // start logs out at once: the checks that follow have no wait, and the callback must have
        // run exactly once.
        new SettingPresenter(RuntimeEnvironment.getApplication(), () -> done.add("out")).start();
        // Logout leaves the phone as an empty string rather than removing it.
        assertEquals("", SessionCache.getSecond());
        assertTrue(events.contains(4));
        assertEquals(1, done.size());
    }

    @Test
    public void guestLoginKeepsTheSessionWithoutAsking() {
        // Without consent the login never goes to the server.
        ChannelHelper.setPrivacyAgreed(false);
        int asked = backend.received().size();
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).login("", "", "1234", "13900000000", "");
        // No await is used: without consent the login must finish during the login call itself.
        assertEquals("finished", results.get(0));
        assertEquals("13900000000", SessionCache.getSecond());
        // An unchanged request count proves nothing was sent.
        assertEquals(asked, backend.received().size());
    }

    @Test
    public void failedLoginIsReportedToTheView() {
        ChannelHelper.setPrivacyAgreed(true);
        String url = System.getProperty(ChannelSource.BACKEND_URL);
        System.setProperty(ChannelSource.BACKEND_URL, "http://127.0.0.1:1/");
        try {
            new LoginPresenter(RuntimeEnvironment.getApplication(), view).login("open", "1", "1", "1", "");
            await(() -> !results.isEmpty());
        } finally {
            System.setProperty(ChannelSource.BACKEND_URL, url);
        }
        // The first entry is passed as the assertion message, so a wrong outcome shows its text.
        assertTrue(results.get(0), results.get(0).startsWith("failed"));
    }
}
