/*
 * Checks CoverageMapActivity's operator pages, which live as fragments in its support fragment
 * manager. A tab click shows the chosen page and hides the current one. A rebuilt activity ends
 * with only the first page. A page's retry starts a load timeout that shows the error view unless
 * progress reaches 100 first.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.view.OperatorTablayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The coverage map shows one operator page at a time and switches with the operator tabs. */
@RunWith(RobolectricTestRunner.class)
public class CoverageMapActivityTest {

    @Test
    public void operatorTabSwitchesThePage() {
        CoverageMapActivity activity = Robolectric.buildActivity(CoverageMapActivity.class).setup().get();
        OperatorTablayout tabs = activity.findViewById(R.id.operator_tab);
        ((ViewGroup) tabs).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Only two fragments exist after choosing the third tab, so a page is added only when its
        // tab is first chosen. The first page is hidden, not removed.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(1).isVisible());
        assertEquals(activity.thirdFragment, pages.get(1));
    }

    @Test
    public void rebuiltMapShowsOnlyTheFirstOperatorsPage() {
        ActivityController<CoverageMapActivity> map = Robolectric.buildActivity(CoverageMapActivity.class).setup();
        map.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = map.get().getSupportFragmentManager().getFragments();
        // After recreate there is a single fragment, and it is the activity's new firstFragment,
        // so pages from before the rebuild are not left alongside it.
        assertEquals(1, pages.size());
        assertEquals(map.get().firstFragment, pages.get(0));
    }

    @Test
    public void pageRetriedAfterItsTimeoutShowsOnceItLoads() {
        CoverageMapActivity activity = Robolectric.buildActivity(CoverageMapActivity.class).setup().get();
        View page = activity.firstFragment.requireView();
        WebView webView = page.findViewById(R.id.operatorWebview);
        View error = page.findViewById(R.id.error_net_region);
        page.findViewById(R.id.retryTv).performClick();
        // 16 seconds after the retry with no progress is past the timeout, so the error region
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, error.getVisibility());
        page.findViewById(R.id.retryTv).performClick();
        // Progress 100 on the retried load must keep the error region GONE after the same 16 s.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.GONE, error.getVisibility());
    }
}
