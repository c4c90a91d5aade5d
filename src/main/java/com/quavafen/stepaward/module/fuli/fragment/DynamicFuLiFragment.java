/*
 * Adds to the welfare page one button per module that ModularViewModel loads for this tab. Each
 * button opens its module url through AdSdkEntry.handleLaunch. The tab id comes from the fragment
 * arguments, and the observer is tied to the view lifecycle.
 */
package com.quavafen.stepaward.module.fuli.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.toolmodularui.ModularViewModel;
import com.obraren.toolmodularui.bean.ModularBean;
import com.quavafen.stepaward.R;
import com.xm.ark.adcore.core.AdSdkEntry;

/**
 * 可配置的福利 TAB：福利入口之外，再列出后台为该 TAB 配置的模块，点击模块打开其地址
 */
public class DynamicFuLiFragment extends FuLiFragment {

    /**
     * Created directly with the fragment instead of through ViewModelProvider, so each fragment
     * instance gets its own.
     */
    private final ModularViewModel modularViewModel = new ModularViewModel();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout entries = view.findViewById(R.id.ll_fuli_entries);
        modularViewModel.getModularLive().observe(getViewLifecycleOwner(), modules -> {
            // Buttons are appended, not replaced: each emission adds its modules after the views
            // already in the container.
            for (ModularBean module : modules) {
                Button button = new Button(requireContext());
                button.setText(module.title);
                button.setOnClickListener(v -> AdSdkEntry.handleLaunch(requireContext(), module.url));
                entries.addView(button);
            }
        });
        // When the fragment has no arguments, the tab id is 0.
        int tabId = getArguments() == null ? 0 : getArguments().getInt(StringDecoder.decode(""), 0);
        modularViewModel.loadFakeTabModules(tabId);
    }
}
