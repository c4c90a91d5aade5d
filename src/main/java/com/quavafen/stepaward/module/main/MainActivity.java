/*
 * Hosts the main screen: a ViewPager whose pages come from mFragments, above a tab bar rebuilt
 * from mTabList. MainTabPresenter loads the tabs and calls back showLoading, showTabs, selectTab
 * and setTabsVisible. showTabs refills both lists, refreshes the pager and queues the tab-bar
 * build. handleLayout inflates one TextView per tab and applies the launching intent's shortcut
 * through MainViewModel once per intent; handleUpdate then marks the tab that matches the pager's
 * current page. onNewIntent swaps the intent and clears mShortcutHandled so the next layout pass
 * applies the new shortcut.
 */
package com.quavafen.stepaward.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.shortcut.ShortcutIntentHelper;
import com.xm.netstat.NetStatsManager;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.MainTabPresenter;
import unnamed.ViewBackgrounds;

/**
 * 首页：底部TAB + 每个TAB一个Fragment；TAB由后台下发（失败时用本地缓存），从快捷方式打开时切到对应TAB
 */
public class MainActivity extends AppCompatActivity implements MainTabView {

    private ViewPager mVpContainer;
    private LinearLayout mTabLayout;
    private View mLoading;
    private View mError;
    private final List<MainTabBean> mTabList = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private MainTabPresenter mPresenter;
    private MainViewModel mViewModel;
    /** 当前 intent 的快捷方式是否已处理 */
    private boolean mShortcutHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetStatsManager.INSTANCE.initialize(this);
        setContentView(R.layout.activity_main);
        mVpContainer = findViewById(R.id.vp_container);
        mTabLayout = findViewById(R.id.ll_tabs);
        mLoading = findViewById(R.id.pb_loading);
        mError = findViewById(R.id.ll_error);
        // Pages are read straight from mFragments, so pager position i is mFragments.get(i); with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed.
        mVpContainer.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // POSITION_NONE makes notifyDataSetChanged drop and re-fetch every page, which is
            // needed because showTabs replaces the whole fragment list rather than moving entries.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        mVpContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                new MainActivityUpdateInvoker(MainActivity.this).invoke();
            }
        });
        ViewBackgrounds.setClickAction(findViewById(R.id.btn_retry), new MainActivityRefreshInvoker(this));
        ViewBackgrounds.setClickAction(mError, MainActivityStaticInvoker.INSTANCE);
        // The view model and presenter are created after all views are found, because the
        // presenter's callbacks touch those views and handleLayout uses mViewModel.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mPresenter = new MainTabPresenter(this, this);
        mPresenter.initOnce();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in handleLayout read the new shortcut; with no tabs yet the
        // flag stays false and the shortcut is applied when showTabs later lays out the bar.
        setIntent(intent);
        mShortcutHandled = false;
        handleLayout();
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTabs(List<MainTabBean> tabData, boolean fromCache) {
        mLoading.setVisibility(View.GONE);
        // createTabFragments 按 index 排序传入的列表并移出没有页面的 TAB，每个 TAB 一个 Fragment
        List<MainTabBean> tabs = tabData == null ? new ArrayList<>() : new ArrayList<>(tabData);
        List<Fragment> fragments = mPresenter.createTabFragments(tabs);
        mTabList.clear();
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
            mTabList.addAll(tabs);
        }
        mError.setVisibility(mFragments.isEmpty() ? View.VISIBLE : View.GONE);
        mVpContainer.getAdapter().notifyDataSetChanged();
        // Posted so MainActivityLayoutInvoker runs on a later main-thread message, after the
        // adapter change, not inside this callback.
        mTabLayout.post(new MainActivityLayoutInvoker(this)::invoke);
    }

    /**
     * 铺TAB栏并按快捷方式选中起始TAB
     */
    void handleLayout() {
        // The bar is rebuilt from scratch on each call, so repeated calls never stack duplicate
        // tab views.
        mTabLayout.removeAllViews();
        for (int i = 0; i < mTabList.size(); i++) {
            final MainTabBean tab = mTabList.get(i);
            final int index = i;
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, mTabLayout, false);
            tabView.setText(tab.getTitle());
            tabView.setOnClickListener(v -> {
                // A click that opens the tab's link skips the action check; only when neither the
                // link nor the action handles it does the pager switch to this tab.
                if (!mPresenter.openTabLink(tab, this) && !mPresenter.handleTabAction(this, tab.getType())) {
                    selectTab(index);
                }
            });
            mTabLayout.addView(tabView);
        }
        // Runs the shortcut once per intent and only with tabs present; a shortcut arriving before
        // any tab loaded waits for the first non-empty layout.
        if (!mShortcutHandled && !mTabList.isEmpty()) {
            mShortcutHandled = true;
            mViewModel.handleShortcut(ShortcutIntentHelper.getOrParseParcel(getIntent()), mTabList, mVpContainer);
        }
        handleUpdate();
    }

    /**
     * 标记当前TAB，并更新签到TAB的可见状态
     */
    void handleUpdate() {
        int current = mVpContainer.getCurrentItem();
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // Child i of the bar is matched to pager page i, so with page 1 current only the
            // second tab view is selected.
            mTabLayout.getChildAt(i).setSelected(i == current);
        }
        mPresenter.updateSignTabVisibility(current);
    }

    /**
     * 重新请求TAB
     */
    void handleRefresh() {
        mError.setVisibility(View.GONE);
        mPresenter.loadTabs(true);
    }

    /**
     * 没有TAB时点击页面：去系统网络设置
     */
    static void access$4300() {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a context that is not an
        // activity, as this static method holds none of its own.
        ActivityLauncher.start(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void selectTab(int index) {
        // Out-of-range indexes are ignored: with two pages, -1 or 2 leave the pager where it is; a
        // valid switch is immediate, without scrolling.
        if (index >= 0 && index < mFragments.size()) {
            mVpContainer.setCurrentItem(index, false);
        }
    }

    @Override
    public void setTabsVisible(boolean visible) {
        mTabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
