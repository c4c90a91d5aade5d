/*
 * Shows a sign-in page whose only live content is the day count fetched from SignController.
 * onViewCreated reads hideStatusBar once, so the setters must run before the view is created.
 * startFrom and adPath are stored but not read here. The request starts each time a view is
 * created, and its answer is written into signDaysView only while that view still exists;
 * onDestroyView clears it.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.controller.SignController;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

/**
 * 签到福利页：拉取签到信息并展示已连续签到的天数
 */
public class SceneSdkSignFragment extends Fragment {

    /**
     * Defaults to true, so the status-bar placeholder is GONE unless setIsHideStatusBar(false)
     * runs first.
     */
    private boolean hideStatusBar = true;
    private String startFrom;
    private SceneAdPath adPath;
    private TextView signDaysView;

    public static SceneSdkSignFragment newInstance() {
        return new SceneSdkSignFragment();
    }

    public void setIsHideStatusBar(boolean hide) {
        hideStatusBar = hide;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.sceneadsdk_fragment_sign_fuli, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sign_fuli_status_bar).setVisibility(hideStatusBar ? View.GONE : View.VISIBLE);
        signDaysView = view.findViewById(R.id.sign_fuli_sign_days);
        // The answer can arrive after onDestroyView has nulled signDaysView; the null check below
        // then skips the update instead of touching a discarded view.
        SignController.getsIns(requireContext()).getSignInfo(new ICommonRequestListener<SignInfoBean>() {
            @Override
            public void onSuccess(SignInfoBean signInfo) {
                if (signDaysView != null && signInfo != null) {
                    // signDay is passed as the format argument of support_sign_days, e.g. 5 fills
                    // its placeholder with 5.
                    signDaysView.setText(getString(R.string.support_sign_days, signInfo.getSignDay()));
                }
            }

            // Failure is ignored, so the text keeps whatever the layout set.
            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view be collected and tells a late callback to do
        // nothing.
        signDaysView = null;
    }
}
