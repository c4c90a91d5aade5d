/*
 * Shows three coverage web pages, one per tab, in a single container and switches between them
 * with the operator tab bar. onCreate creates three FiveGFragment instances, each with its own
 * URL, and adds the first one. Each tab change maps the index to a fragment and calls
 * showFragment. showFragment hides the visible fragment and shows the target, adding it only the
 * first time. currentFragment is the shared state that records which fragment is visible.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.FiveGFragment;
import com.zensaza.traffic.view.OperatorTablayout;
import com.obraren.step_obraren.StringDecoder;

/**
 * 覆盖地图，按运营商切换
 */
public class CoverageMapActivity extends AppCompatActivity {

    /**
     * The fragment most recently shown, and the one the next switch will hide. It is null only
     * before the first showFragment call.
     */
    private Fragment currentFragment = null;
    FiveGFragment firstFragment;
    FiveGFragment secondFragment;
    FiveGFragment thirdFragment;

    /**
     * Launch helper that needs only a Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoverageMapActivity.class);
        context.startActivity(intent);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_map);

        StatusBarUtils.setLightStatusBar(this,false);

        findViewById(R.id.back_btn_flow).setOnClickListener(
                view -> {
                    onBackClick(view);
                }
        );

        // 重建时去掉恢复的旧页面，下面重新创建
        if (savedInstanceState != null) {
            // Fragments restored by the system are removed synchronously with commitNow before new
            // instances are created. Without this, the restored fragments would stay in the
            // container behind the new ones, because the fields below never point at them.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                transaction.remove(restored);
            }
            transaction.commitNow();
        }

        // 创建Fragment实例
        firstFragment = new FiveGFragment();
        secondFragment = new FiveGFragment();
        thirdFragment = new FiveGFragment();

        // Every page gets its URL before its first showFragment, so it is set whenever the
        // fragment is added.
        firstFragment.setUrl(StringDecoder.decode(""));
        secondFragment.setUrl(StringDecoder.decode(""));
        thirdFragment.setUrl(StringDecoder.decode(""));

        // 初始加载第一个Fragment
        showFragment(firstFragment);

        // 设置Tab切换监听
        OperatorTablayout segmentedControl = findViewById(R.id.operator_tab);
        segmentedControl.setOnTabChangeListener(this::switchTab);

    }

    private void switchTab(int index) {
        Fragment targetFragment;
        // Index 0 maps to the first page and 1 to the second. Every other index, including
        // negative ones, maps to the third.
        switch (index) {
            case 0:
                targetFragment = firstFragment;
                break;
            case 1:
                targetFragment = secondFragment;
                break;
            default:
                targetFragment = thirdFragment;
                break;
        }
        showFragment(targetFragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 隐藏当前显示的Fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // 显示或添加目标Fragment
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.webview_container, fragment);
        }

        currentFragment = fragment;
        // commit is asynchronous, but currentFragment is updated before it, so a quick second
        // switch hides the right fragment in the next transaction.
        transaction.commit();
    }
}
