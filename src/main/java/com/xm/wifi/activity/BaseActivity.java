/*
 * Base for the app's activities. onCreate runs a prepare hook, then the platform setup, ARouter
 * field injection and the status bar style chosen from isNeedTranslateBar. A subclass may set
 * contentFragment and loadingDialog: back presses go to that fragment first when it is an
 * AbstractFragment, and the dialog is dismissed on destroy. Resources are wrapped or defaulted
 * according to useCustomResources.
 */
package com.xm.wifi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.tool.statistics.internal.crashreport.MemoryUtil;
import com.quavafen.stepaward.base.utils.StatusBarUtils;

import unnamed.ResourceInfoProvider;

/**
 * 基类Activity
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected Fragment contentFragment;
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so an override cannot use views or restored state here.
        prepareBeforeCreate();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Light status bar icons are requested only when the subclass does not take over the bar;
        // ARouterShellActivity returns false, which gives true here.
        StatusBarUtils.setLightStatusBar(this, !isNeedTranslateBar());

    }

    @Override
    protected void onDestroy() {
        MemoryUtil.releaseActivity(this);
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onBackPressed() {
        if (contentFragment != null && contentFragment instanceof AbstractFragment) {
            // A true return means the fragment has handled the back press, so the default handling
            // is skipped.
            if (((AbstractFragment) contentFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public Resources getResources() {
        if (useCustomResources()) {
            return ResourceInfoProvider.getInstance().wrapResources(super.getResources());
        } else {
            return ResourceInfoProvider.getInstance().defaultResources(super.getResources());
        }
    }

    /**
     * 在 super.onCreate 之前进行一些准备工作
     */
    protected void prepareBeforeCreate() {

    }

    /**
     * 是否需要处理状态栏
     *
     * @return true need; false unneed
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }

    protected boolean useCustomResources() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject so that ARouter reads extras from the new intent and
        // not from the one that started the activity.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }
}
