/*
 * VideoRewardPresenter.requestVideoReward reports a reward to the backend and then calls the
 * callback given to its constructor. The callback must run both when the report succeeds and when
 * it fails against an unreachable URL. After onDestory it must not run at all. An AtomicInteger
 * counts the calls, so each step waits for one exact count.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.host.HostTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChannelSource;

public class VideoRewardPresenterTest extends HostTest {

    /** The reward is reported to the backend; the dialog hears back on success and on failure, not once it is gone. */
    @Test
    public void rewardIsGrantedWhetherTheReportSucceedsOrFails() throws Exception {
        backend.answer("", new JSONObject());
        AtomicInteger granted = new AtomicInteger();
        // The callback adds 1 on every call, so the count says how many replies the presenter has
        // passed on.
        VideoRewardPresenter presenter = new VideoRewardPresenter(RuntimeEnvironment.getApplication(), granted::incrementAndGet);
        int asked = backend.received().size();
        presenter.requestVideoReward(7, 30, 2);
        await(() -> granted.get() == 1);
        // At least one new request shows the report was sent before the callback ran.
        assertTrue(backend.received().size() > asked);

        String url = System.getProperty(ChannelSource.BACKEND_URL);
        System.setProperty(ChannelSource.BACKEND_URL, "http://127.0.0.1:1/");
        try {
            presenter.requestVideoReward(7, 30, 2);
            // A count of 2 means the failed report still reached the callback.
            await(() -> granted.get() == 2);
        } finally {
            System.setProperty(ChannelSource.BACKEND_URL, url);
        }

        // onDestory is called by that name; after it, the next request must not reach the
        // callback.
        presenter.onDestory();
        presenter.requestVideoReward(7, 30, 2);
        // Checked at once, with no wait, so this shows only that no call happens while
        // requestVideoReward runs.
        assertEquals(2, granted.get());
    }
}
