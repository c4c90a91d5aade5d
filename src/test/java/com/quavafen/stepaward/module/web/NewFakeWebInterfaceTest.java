/*
 * NewFakeWebInterface answers the web page's traffic-limit query through a dsbridge
 * CompletionHandler. With nothing recorded it answers -1, and after recordMobileTrafficLimit it
 * answers the recorded 2048.
 */
package com.quavafen.stepaward.module.web;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class NewFakeWebInterfaceTest {

    private final List<String> answers = new ArrayList<>();
    /**
     * Only complete(String) is needed: each answer is added in order, so answers.get(n) is the
     * reply to the (n+1)th query.
     */
    private final CompletionHandler<String> handler = new CompletionHandler<String>() {
        @Override
        public void complete(String retValue) {
            answers.add(retValue);
        }

        @Override
        public void complete() {
        }

        @Override
        public void setProgressData(String value) {
        }
    };

    /** The web tab's traffic limit: unset answers -1, a recorded limit comes back (the page's keys are hidden). */
    @Test
    public void trafficLimitIsKeptForThePage() throws Exception {
        NewFakeWebInterface web = new NewFakeWebInterface(RuntimeEnvironment.getApplication());
        web.getMobileTrafficLimit(new JSONObject(), handler);
        // The answer is a JSON string, parsed here to read the limit.
        assertEquals(-1L, new JSONObject(answers.get(0)).getLong(""));

        // The limit is recorded under the same key the answer is later read from.
        web.recordMobileTrafficLimit(new JSONObject().put("", 2048L));
        web.getMobileTrafficLimit(new JSONObject(), handler);
        assertEquals(2048L, new JSONObject(answers.get(1)).getLong(""));
    }
}
