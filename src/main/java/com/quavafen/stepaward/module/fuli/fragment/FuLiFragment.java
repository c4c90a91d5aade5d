/*
 * Welfare tab page. It inflates fragment_fuli without attaching it to the container and leaves the
 * pager to add it. DynamicFuLiFragment builds on this layout.
 */
package com.quavafen.stepaward.module.fuli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;

/**
 * 福利 TAB 的页面（DynamicFuLiFragment 在其中列出后台配置的模块）
 */
public class FuLiFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuli, container, false);
    }
}
