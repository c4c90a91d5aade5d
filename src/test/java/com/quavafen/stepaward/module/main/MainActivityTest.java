/*
 * Starts MainActivity under Robolectric against the test backend's tab answers or the tab cache,
 * then checks the tab bar, the pager position, the error view and the selected-tab state. Each
 * test sets its backend answer before the activity is built, since onCreate already starts the tab
 * presenter.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obraren.step_obraren.host.HostTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.utils.TabSelectionState;
import com.quavafen.stepaward.business.shortcut.ShortcutIntentHelper;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.mine.MineFrag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelSource;

public class MainActivityTest extends HostTest {

    /** The backend's tabs show in index order, and a shortcut's tab path picks the start tab. */
    @Test
    public void backendTabsShowAndTheShortcutPicksTheStartTab() throws Exception {
        // The backend lists mine (index 2) before fuli (index 1); after sorting by index, child 0
        // is fuli and mine sits at position 1.
        backend.answer("", new JSONArray().put(tab(3, 2, "mine", "page/mine")).put(tab(0, 1, "fuli", "page/fuli")));
        Intent shortcut = new Intent().putExtra(ShortcutIntentHelper.parcelExtraKey,
                new ShortcutParcel(ShortcutType.SHORTCUT_RED_PACKET, "mine", "", "mine", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        await(() -> tabs.getChildCount() == 2);
        assertEquals("fuli", ((TextView) tabs.getChildAt(0)).getText().toString());
        ViewPager pager = main.findViewById(R.id.vp_container);
        // The shortcut names the mine tab, so the pager starts on page 1 and the second tab view
        // is marked selected.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        // The fragment appears asynchronously, so the test waits for a MineFrag in the fragment
        // manager instead of checking at once.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFrag));
    }

    /** When the tab request fails, the tabs saved from the last answer show. */
    @Test
    public void cachedTabsShowWhenTheRequestFails() throws Exception {
        new MainCacheDataModel(RuntimeEnvironment.getApplication())
                .saveMainTabs(new JSONArray().put(tab(0, 1, "cached", "page/fuli")).toString());
        String url = System.getProperty(ChannelSource.BACKEND_URL);
        // A loopback address with no listener makes the tab request fail, leaving the saved cache
        // as the only source; the finally block restores the URL for later tests.
        System.setProperty(ChannelSource.BACKEND_URL, "http://127.0.0.1:1/");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            LinearLayout tabs = main.findViewById(R.id.ll_tabs);
            await(() -> tabs.getChildCount() == 1);
            assertEquals("cached", ((TextView) tabs.getChildAt(0)).getText().toString());
        } finally {
            System.setProperty(ChannelSource.BACKEND_URL, url);
        }
    }

    /** Without tabs the error page shows; its retry asks again. */
    @Test
    public void noTabsOfferARetry() throws Exception {
        // An empty tab list leaves no pages, which is what makes the error view visible.
        backend.answer("", new JSONArray());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = main.findViewById(R.id.ll_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        // The new answer is set before the retry click, so the reload started by btn_retry
        // receives one tab.
        backend.answer("", new JSONArray().put(tab(0, 1, "fuli", "page/fuli")));
        main.findViewById(R.id.btn_retry).performClick();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        await(() -> tabs.getChildCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A tab without a page takes no place: the fuli tab after it is the first page, and it is marked selected. */
    @Test
    public void aTabWithoutAPageTakesNoPlace() throws Exception {
        // The first tab has type 3 and no URL, so it yields no page although its index 1 comes
        // first; fuli with index 2 becomes the only tab.
        backend.answer("", new JSONArray().put(tab(5, 1, "none", "").put("type", 3)).put(tab(0, 2, "fuli", "page/fuli")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        await(() -> tabs.getChildCount() == 1);
        assertEquals("fuli", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(TabSelectionState.isFuliTabSelected);
    }

    private static JSONObject tab(int id, int index, String title, String url) throws Exception {
        // Every tab is built with type 1; a test needing another type overrides it with a later
        // put on the returned object.
        return new JSONObject().put("id", id).put("type", 1).put("index", index).put("title", title).put("url", url);
    }
}
