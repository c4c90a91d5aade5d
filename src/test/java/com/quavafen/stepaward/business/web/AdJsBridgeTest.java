/*
 * Drives AdJsBridge.loadAdSdkMonitor twice for the same ad id, then fires the ad's close event to
 * see which page callback records it.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.webkit.WebView;

import com.obraren.step_obraren.host.HostTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

public class AdJsBridgeTest extends HostTest {

    /**
     * Records values from both complete(String) and setProgressData, so streamed ad events count
     * too; complete() without a value records nothing.
     */
    private static CompletionHandler<String> recorder(List<String> answers) {
        return new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                answers.add(retValue);
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(String value) {
                answers.add(value);
            }
        };
    }

    /** The page loads the same ad twice: the ad's events go to the second call's handler. */
    @Test
    public void aSecondLoadOfTheSameAdGetsTheEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdJsBridge bridge = new AdJsBridge(activity, new WebView(activity));
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        bridge.loadAdSdkMonitor(new JSONObject().put("", "1"), recorder(first));
        // Clearing after each load drops whatever the load call itself reported, so only the close
        // event below is counted.
        first.clear();
        bridge.loadAdSdkMonitor(new JSONObject().put("", "1"), recorder(second));
        second.clear();
        // The worker is looked up under "1", the ad id both loads passed, and its listener is
        // fired directly.
        bridge.adWorkers.get("1").getADListener().onAdClosed();
        assertEquals(0, first.size());
        assertEquals(1, second.size());
    }
}
