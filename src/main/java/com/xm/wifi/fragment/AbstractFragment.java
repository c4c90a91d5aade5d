/*
 * Base fragment that gives subclasses a fixed lifecycle. onCreate injects routed arguments,
 * onViewCreated runs initView, initData and initEvents in that order, and the first onResume runs
 * lazyLoad once. Each lifecycle override calls super first and then reports to the analytics
 * tracking helper. An activity-result launcher is registered with the fragment itself as the
 * callback.
 */
package com.xm.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {

    public static final String ARGUMENT_KEY = StringDecoder.decode("");

    private final String className = getClass().getName();

    /**
     * 只执行一次数据加载
     */
    protected volatile boolean dataLoaded = false;

    /**
     * The injector writes this from the arguments; the empty default stays when the key is absent.
     */
    @Autowired(name = "TAB_NAME")
    protected String tabName = "";

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; results arrive in onActivityResult.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because the generated injector reads getArguments() without a null check and
        // would throw on a fragment with no arguments.
        if (getArguments() != null) {
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // Fragment 显示数据加载
        if (!dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initEvents();

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected abstract void initView();

    protected abstract void initEvents();

    protected abstract void initData();

    public abstract void lazyLoad();

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
