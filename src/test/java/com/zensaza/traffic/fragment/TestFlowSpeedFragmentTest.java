/*
 * Hosts TestFlowSpeedFragment in a plain FragmentActivity and sets the active network on the
 * shadow ConnectivityManager before the fragment is added. On Wi-Fi, a full run against a
 * LoopbackSpeedServer must end with the dashboard completed, a download speed shown and both the
 * network-type and result texts written. The page's two buttons must then start
 * NearbySpeedActivity and CoverageMapActivity. On a mobile network, is5GNetwork is checked against
 * the telephony network type.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.step_obraren.host.HostTest;
import com.zensaza.traffic.R;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.util.speed.LoopbackSpeedServer;
import com.zensaza.traffic.view.SpeedDashboardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.Set;

/** On Wi-Fi, the speed test page measures against the speed server to the end, shows the network type and the rating, and opens its two pages. */
public class TestFlowSpeedFragmentTest extends HostTest {

    @Test
    public void speedTestRunsToItsRating() throws Exception {
        // try-with-resources keeps the server running for the whole run and closes it afterwards.
        try (LoopbackSpeedServer ignored = new LoopbackSpeedServer()) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The network is set before the fragment is added, so the fragment sees Wi-Fi when it
            // starts.
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TextView download = fragment.requireView().findViewById(R.id.download_speed_text);
            SpeedDashboardView dashboard = fragment.requireView().findViewById(R.id.speed_dashboard);
            // the network type's and the rating's words are hidden (blank): the run writing them is what shows
            Set<Integer> written = new HashSet<>();
            // Watchers record each id whose text changes, and the Set counts repeated writes once.
            // A size of 2 later means both views were written.
            for (int id : new int[]{R.id.network_type_text, R.id.result_text}) {
                ((TextView) fragment.requireView().findViewById(id)).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        written.add(id);
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            fragment.requireView().findViewById(R.id.start_button).performClick();
            // testing is true as soon as the click returns, and false once the dashboard reports
            // completion.
            assertTrue(fragment.testing);
            await(dashboard::isCompleted);
            assertFalse(fragment.testing);
            // A scale above 0 means the dashboard moved to a measured, nonzero speed.
            assertTrue(dashboard.getCurScale() > 0f);
            assertFalse(download.getText().toString().isEmpty());
            assertEquals(2, written.size());

            fragment.requireView().findViewById(R.id.nearby_speed_button).performClick();
            // getNextStartedActivity takes the intent off the queue, so the next check sees only
            // the coverage map's intent.
            assertEquals(NearbySpeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            fragment.requireView().findViewById(R.id.coverage_map_button).performClick();
            assertEquals(CoverageMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** On a mobile network the page rates the speed as 5G only when the radio is new radio (NR), not 4G's LTE. */
    @Test
    public void onlyANewRadioMobileNetworkCountsAsFiveG() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The network type is changed after the fragment was added, and each call follows it: LTE
        // is not 5G, NR is.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertFalse(fragment.is5GNetwork());
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertTrue(fragment.is5GNetwork());
    }
}
