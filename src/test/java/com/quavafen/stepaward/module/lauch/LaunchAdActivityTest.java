/*
 * Starts the app from the launcher with the ad switch answered true and a CSJ position config
 * answered through answerArk. The second activity reached has to be LaunchAdActivity. The splash
 * ad view is awaited inside fl_ad_container. Its first child is the title naming the platform and
 * ad id, and its second child is the skip control. A click on skip must start MainActivity.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.step_obraren.host.HostLauncher;
import com.obraren.step_obraren.host.HostTest;
import com.quavafen.launch.R;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import unnamed.AdSdkLoadersTest;

/**
 * With the ad switch on, the start shows the splash ad of the backend's position config (a CSJ splash; CSJ
 * registered from the backend's source list), and Skip goes on to the main screen.
 */
// a sandbox of its own (its own instrumentation config): the app starts as in a new process, with no state of other tests
@Config(instrumentedPackages = "com.quavafen.stepaward.module.lauch.LaunchAdActivityTest")
public class LaunchAdActivityTest extends HostTest {

    @Test
    public void splashShowsTheCsjAdAndSkipGoesToTheMainScreen() {
        // Answers true to the ad switch, so the launch goes through the splash page.
        backend.answer("/", true);
        // adConfig gets the platform "CSJ", the ad id "887001" and 7; the title checked below is
        // built from the first two.
        backend.answerArk("/", AdSdkLoadersTest.adConfig("CSJ", "887001", 7));
        // The launch is run for two steps, and the activity at index 1 is the one after the first.
        Activity splash = HostLauncher.startFromLauncher(2).get(1);
        assertEquals(LaunchAdActivity.class, splash.getClass());
        ViewGroup container = splash.findViewById(R.id.fl_ad_container);
        await(() -> container.getChildCount() > 0);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("CSJ ad 887001", ((TextView) ad.getChildAt(0)).getText().toString());

        ad.getChildAt(1).performClick();
        // peekNextStartedActivity leaves the intent in place, so the get call below still finds it
        // after the wait.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
