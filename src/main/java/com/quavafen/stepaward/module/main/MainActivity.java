package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.R;
import com.xm.netstat.NetStatsManager;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部TAB + 每个TAB一个Fragment
 */
public class MainActivity extends AppCompatActivity implements MainTabView {

    private ViewPager mVpContainer;
    private LinearLayout mTabLayout;
    private View mLoading;
    private final List<MainTabBean> mTabList = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetStatsManager.INSTANCE.initialize(this);
        setContentView(R.layout.activity_main);
        mVpContainer = findViewById(R.id.vp_container);
        mTabLayout = findViewById(R.id.ll_tabs);
        mLoading = findViewById(R.id.pb_loading);
        mVpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTabs(List<MainTabBean> tabData, boolean fromCache) {
        mLoading.setVisibility(View.GONE);
        mTabList.clear();
        mTabList.addAll(tabData);
        mTabLayout.removeAllViews();
        for (int i = 0; i < mTabList.size(); i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, mTabLayout, false);
            tab.setText(mTabList.get(i).getTitle());
            tab.setOnClickListener(v -> selectTab(index));
            mTabLayout.addView(tab);
        }
    }

    @Override
    public void selectTab(int index) {
        if (index < 0 || index >= mTabLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == index);
        }
        if (index < mFragments.size()) {
            mVpContainer.setCurrentItem(index, false);
        }
    }

    @Override
    public void setTabsVisible(boolean visible) {
        mTabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
