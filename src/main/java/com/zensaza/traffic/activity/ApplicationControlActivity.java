/*
 * Shows a list of app beans saved in Hawk and lets the user tick entries in edit mode, then writes
 * the shortened list back. initView loads the stored list into uploadList and gives it to the
 * adapter. onResume reloads from storage whenever the screen returns, for example after the
 * package list opened by onAddAppClick has saved a new entry. Leaving edit mode or pressing back
 * ends the activity with result code 5.
 */
package com.zensaza.traffic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.ApplicationControlAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationControlBinding;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationControlActivity extends AbstractActivity<ActivityApplicationControlBinding> {

    private ApplicationControlAdapter adapter;
    /**
     * Flipped by each tap on tvEdit. While true, rows carry the edit flag and ticks are collected.
     */
    private boolean isEdit = false;
    /**
     * Working copy of the stored list. Whatever remains in it is written back to Hawk when edit
     * mode is switched off.
     */
    private List<ApplicationPackAgeBean> uploadList = new ArrayList<>();

    @Override
    protected void initView() {
        binding.btnBack.setOnClickListener((view) ->onBackClick(view));

        if (adapter == null) {
            adapter = new ApplicationControlAdapter();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        // With no stored entry, uploadList stays empty and the adapter shows no rows.
        if (Hawk.contains(StringDecoder.decode(""))){
            List<ApplicationPackAgeBean> packageList = (List<ApplicationPackAgeBean>) Hawk.get(StringDecoder.decode(""));

            uploadList.addAll(packageList);
        }
        adapter.setList(uploadList);
        adapter.setOnItemChildClickListener(((adapter, view, i) -> onItemCheckClick(adapter,view,i)));
        binding.btnAddApp.setOnClickListener((view) -> onAddAppClick(view));
        binding.tvEdit.setOnClickListener((view) -> toggleEditMode(view));
    }

    @Override
    protected void initData() {
    }
    /**
     * 编辑模式
     */
    @SensorsDataInstrumented
    private void toggleEditMode(View view) {
        isEdit = !isEdit;
        if (isEdit) {
            // Every row's edit flag is set first, so a single notifyDataSetChanged redraws all
            // rows in edit form.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(true);
            }
            adapter.notifyDataSetChanged();
            binding.tvEdit.setText(StringDecoder.decode(""));

        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(false);
            }
            // Rows ticked through onItemCheckClick are removed from uploadList using equals. Only
            // after this is the trimmed list persisted, so unticked rows survive.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect()){
                    uploadList.remove(adapter.getData().get(i));
                }
            }
            Hawk.put(StringDecoder.decode(""), uploadList);
            adapter.notifyDataSetChanged();
            // onBackClick sets the same result code 5, so the caller gets one code whether or not
            // anything was removed.
            setResult(5);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected ActivityApplicationControlBinding createBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityApplicationControlBinding.inflate(layoutInflater);
    }

    /**
     * 添加应用
     */
    @SensorsDataInstrumented
    private void onAddAppClick(View view) {
        startActivity(new Intent(this, ApplicationPackageListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that entries saved while this screen was hidden appear. It needs
        // the adapter to exist, and it replaces both uploadList and the adapter's rows with the
        // stored list.
        if (null != adapter && Hawk.contains(StringDecoder.decode(""))) {
            List<ApplicationPackAgeBean> list = (List<ApplicationPackAgeBean>) Hawk.get(StringDecoder.decode(""));
            StringDecoder.decode("");
            int size = list.size();
            uploadList.clear();
            uploadList.addAll(list);
            adapter.setList(list);
        }
    }

    /**
     * 返回
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        setResult(5);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void onItemCheckClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the check icon toggles selection; any other child click is ignored, and only the
        // changed row is redrawn.
        if (view.getId() == R.id.iv_check) {
            this.adapter.getData().get(position).setSelect(!this.adapter.getData().get(position).isSelect());
            this.adapter.notifyItemChanged(position);
        }
    }
}
