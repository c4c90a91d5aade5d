/*
 * Covers Wi-Fi page routing and the order of the safety check. The routing test runs from the page
 * service's route check, to the started shell intent, to FragmentRouter resolving that intent's
 * extra, so the route must survive all three steps intact. The detection test binds
 * DetectListAdapter to a RecyclerView, feeds it the items from DetectItemSource, and advances the
 * main looper's clock so the timed checks run.
 */
package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.step_obraren.host.HostTest;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.xm.wifi.speedtest.SpeedTestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The page service opens the shell on a page route and the router finds the safety check and speed test pages;
 * the safety check goes through its items one by one and then finishes.
 * (The pages themselves stop in the host at their ad workers: the ad position ids are hidden, blank, and the worker
 * factory gives no worker for a blank id.)
 */
public class SafeDetectTest extends HostTest {

    @Test
    public void pageServiceOpensTheShellOnThePageRoute() {
        // The service is not handed this activity; the intent the service starts is read back
        // through the activity's shadow.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonPageService service = new CommonPageService();
        assertTrue(service.checkLaunchARouterShellActivity("/wifi/SafetyDetectFragment"));
        service.launchARouterShellActivity("/wifi/SafetyDetectFragment");
        Intent shell = shadowOf(caller).getNextStartedActivity();
        assertEquals(ARouterShellActivity.class.getName(), shell.getComponent().getClassName());
        // The route travels as a string extra on the shell intent and the router maps it back to
        // the fragment; the speed test route is checked directly against the router.
        assertTrue(FragmentRouter.getFragment(shell.getStringExtra("")) instanceof SafeDetectFragment);
        assertTrue(FragmentRouter.getFragment("/wifi/SpeedTestFragment") instanceof SpeedTestFragment);
    }

    @Test
    public void detectionChecksEachItemInTurn() {
        List<String> events = new ArrayList<>();
        DetectListAdapter adapter = new DetectListAdapter(false, new DetectListAdapter.OnDetectListener() {
            @Override
            public void onItemDetected(int position, String speedText) {
                events.add("item " + position);
            }

            @Override
            public void onDetectFinished() {
                events.add("finished");
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Attaching the adapter gives it a host RecyclerView before the items arrive.
        new RecyclerView(activity).setAdapter(adapter);
        adapter.setItems(new DetectItemSource().buildItems());
        // Setting the items reports nothing yet; the checks only run once the looper clock moves.
        assertEquals(new ArrayList<String>(), events);
        // Five seconds of looper time are enough for the six built items to report in order,
        // positions 0 to 5, followed by one finish call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("item 0", "item 1", "item 2", "item 3", "item 4", "item 5", "finished"), events);
    }
}
