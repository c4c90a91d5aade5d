/*
 * Base fragment that waits to build its UI until the fragment is created, its activity is created
 * and it is visible. onCreateView returns only an empty FrameLayout root. onActivityCreated or
 * setUserVisibleHint, whichever comes last, then fills it from getLayoutId and calls initView and
 * initData. The mIsInitData flag makes this happen once. It also keeps a lazy loading dialog and
 * passes lifecycle callbacks to Sensors.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.utils.DialogUtils;

public abstract class BaseFragment extends Fragment {
    private String mName;

	/**
	 * These three flags form a one-time gate: init runs when mIsCreateView and mIsActivityCreated
	 * are true and mIsInitData is still false.
	 */
	protected boolean mIsInitData;
	protected boolean mIsCreateView;
	protected boolean mIsActivityCreated;

	private boolean mIsDestroy;

    private String mEnterFrom;
	protected Dialog loadingDialog;

    protected ViewGroup mRootView;

    /**
     * The root is cleared first, so filling it again does not stack layouts. Inflating with
     * attachToRoot true puts the layout inside the root. Does nothing while the root is null.
     */
    private void delayInflater(){
        if(mRootView != null) {
            mRootView.removeAllViews();
            LayoutInflater.from(mRootView.getContext())
                    .inflate(getLayoutId(),mRootView,true);
        }
    }


	protected Dialog createDialog() {
		return DialogUtils.createProcessDialog(getActivity());
	}

	/**
	 * Lookups search only mRootView. They return null before onCreateView, and return null for
	 * layout views before delayInflater has run.
	 */
	public <T extends View> T findViewById(@IdRes int id) {
		if(mRootView != null){
		    return mRootView.findViewById(id);
        }
        return null;
	}

	public String getTabName() {
		return mName;
	}

	public void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected boolean isDestroy() {
		return mIsDestroy;
	}

	protected boolean isLoadingDialogShow() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        // getUserVisibleHint is true by default. So a fragment outside a pager starts here, while
        // a pager's hidden pages wait for setUserVisibleHint.
        if(mIsCreateView && !mIsInitData && getUserVisibleHint()){
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is made once and kept when the view is rebuilt, so a later onCreateView returns
        // the same filled container. A null inflater falls back to the service's application
        // context.
        if(mRootView == null) {
            Context context = inflater != null
                    ? inflater.getContext()
                    : ModuleService.
                    getService(IModuleSceneAdService.class).
                    getApplicationContext();
            mRootView = new FrameLayout(context);
        }

        mIsCreateView = true;

        return mRootView;
    }

	@Override
	public void onDestroy() {
		// Set before super so showLoadingDialog refuses to open a dialog during teardown.
		mIsDestroy = true;
		super.onDestroy();
	}

	/**
	 * Returns this so it can be chained. statisticsPageShow later uses the value as the channel.
	 */
	public BaseFragment setEnterFrom(String enterFrom) {
		mEnterFrom = enterFrom;
		return this;
	}

	public void setName(String name) {
		mName = name;
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
        // Unlike onActivityCreated, this path does not check isVisibleToUser. So any hint call
        // after the view and activity exist starts the one-time init.
        if(mIsCreateView && mIsActivityCreated && !mIsInitData){
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	public void showLoadingDialog() {
		// No dialog after destruction. The dialog is made once and reused.
		if (mIsDestroy) {
			return;
		} else {
			if (loadingDialog == null) {
				loadingDialog = createDialog();
			}
			if (!isLoadingDialogShow()) {
				loadingDialog.show();
			}
		}
	}

	/**
	 * Only subclasses that return a non-empty page name report anything; the default null turns
	 * reporting off. The channel is set before the upload so that the event carries it.
	 */
	protected void statisticsPageShow(){
		if(!TextUtils.isEmpty(getStatisticsPageName())) {
			if (!TextUtils.isEmpty(mEnterFrom)) {
				AdStatisticsManager.setChannel(mEnterFrom);
			}
			AdStatisticsManager.getInstance(getContext()).uploadEvent(getStatisticsPageName());
		}
	}

    protected abstract int getLayoutId();

    protected String getStatisticsPageName(){
		return null;
	}

    protected abstract void initData();

    protected abstract void initView();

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
    @SensorsDataInstrumented
	public void onPause() {
		super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);




	}

	@Override
    @SensorsDataInstrumented
	public void onResume() {
		super.onResume();

        FragmentTrackHelper.trackFragmentResume(this);




	}

	@Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
