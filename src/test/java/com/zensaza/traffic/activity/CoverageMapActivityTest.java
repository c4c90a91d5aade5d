/*
 * Checks that CoverageMapActivity keeps its operator pages as added fragments and switches between
 * them by hiding and showing. After the third tab is clicked, the manager holds two fragments: the
 * first hidden, and the activity's thirdFragment visible.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.view.OperatorTablayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The coverage map shows one operator page at a time and switches with the operator tabs. */
@RunWith(RobolectricTestRunner.class)
public class CoverageMapActivityTest {

    @Test
    public void operatorTabSwitchesThePage() {
        CoverageMapActivity activity = Robolectric.buildActivity(CoverageMapActivity.class).setup().get();
        OperatorTablayout tabs = activity.findViewById(R.id.operator_tab);
        ((ViewGroup) tabs).getChildAt(2).performClick();
        // The tab's fragment transaction runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(1).isVisible());
        assertEquals(activity.thirdFragment, pages.get(1));
    }
}
