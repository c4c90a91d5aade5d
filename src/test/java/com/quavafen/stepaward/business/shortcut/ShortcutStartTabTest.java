/*
 * MainViewModel.handleShortcut picks the start tab from a ShortcutParcel. The parcel is read back
 * from a launch intent through ShortcutIntentHelper.getOrParseParcel. A red-packet shortcut moves
 * the pager to the tab whose url holds its tab path. A Wi-Fi widget stays on the first tab even
 * though its path names another tab. The pager and the tab beans are built here, so no activity is
 * needed.
 */
package com.quavafen.stepaward.business.shortcut;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.module.main.MainViewModel;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutStartTabTest {

    /** A launch intent from a shortcut opens the tab whose url holds the shortcut's tab path; a Wi-Fi widget the first. */
    @Test
    public void shortcutPicksItsTab() {
        // Index 0 is "page/home", index 1 is "page/traffic" and index 2 is "page/mine".
        List<MainTabBean> tabs = Arrays.asList(tab("page/home"), tab("page/traffic"), tab("page/mine"));
        ViewPager pager = pager(tabs.size());
        // The fourth argument, "traffic", is the tab path; it matches only "page/traffic", so the
        // pager must land on item 1.
        Intent launch = new Intent().putExtra(ShortcutIntentHelper.parcelExtraKey,
                new ShortcutParcel(ShortcutType.SHORTCUT_RED_PACKET, "red", "", "traffic", -1));
        new MainViewModel().handleShortcut(ShortcutIntentHelper.getOrParseParcel(launch), tabs, pager);
        assertEquals(1, pager.getCurrentItem());

        // The path "mine" would match index 2, yet a WIDGET_WIFI parcel has to leave the pager at
        // 0.
        Intent widget = new Intent().putExtra(ShortcutIntentHelper.parcelExtraKey,
                new ShortcutParcel(ShortcutType.WIDGET_WIFI, "wifi", "", "mine", -1));
        // A new view model each time keeps the two cases apart; they share only the pager.
        new MainViewModel().handleShortcut(ShortcutIntentHelper.getOrParseParcel(widget), tabs, pager);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Only the url is set, since that is the field the shortcut path is matched against.
     */
    private static MainTabBean tab(String url) {
        MainTabBean bean = new MainTabBean();
        bean.setUrl(url);
        return bean;
    }

    /**
     * ViewPager ignores setCurrentItem without an adapter, so a minimal adapter with count pages
     * gives it valid indices.
     */
    private static ViewPager pager(int count) {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so a view belongs to a
                // key only when it is that same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a bare View added to the container, enough for the pager to lay out
                // and count it.
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }
        });
        return pager;
    }
}
