/*
 * Lists the packages returned by AppHelper.getNonSystemPackages and lets the user attach a traffic
 * figure to one of them. loadPackage fills packageList on a background thread, then posts message
 * 1 to handler, which hands the list to the adapter on the thread that owns the handler. Tapping a
 * row opens AppTrafficSetDialog, whose callback saveTraffic merges the bean into a list stored in
 * Hawk. It then sets result code 2 with the bean as an extra and closes the screen.
 */
package com.zensaza.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.AppHelper;
import com.zensaza.traffic.adapter.ApplicationPackageAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationPackListBinding;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationPackageListActivity extends AbstractActivity<ActivityApplicationPackListBinding> {
    private ApplicationPackageAdapter adapter;
    private AppTrafficSetDialog trafficSetDialog;
    private Context context;
    /**
     * Appended to only by the loader thread. It is given to the adapter once handler receives
     * message 1.
     */
    private List<ApplicationPackAgeBean> packageList = new ArrayList<>();


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                adapter.setList(packageList);
            }
        }
    };

    @Override
    protected void initView() {
        context = this;
        binding.btnBack.setOnClickListener((view) ->onBackClick(view));
        binding.tvTitle.setText(StringDecoder.decode(""));
        loadPackage();
        // 重建后恢复的流量设置弹窗重新接上回调
        trafficSetDialog = (AppTrafficSetDialog) getSupportFragmentManager().findFragmentByTag(" ");
        // The tag matches the one passed to show in onPackageItemClick.
        if (trafficSetDialog != null) {
            trafficSetDialog.setListener((size, bean) -> saveTraffic(size, bean));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityApplicationPackListBinding createBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityApplicationPackListBinding.inflate(layoutInflater);
    }

    /**
     * 返回
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPackageItemClick(BaseQuickAdapter adapter, View view, int position){

        // One dialog instance is reused for every tap. Its listener is set before show, and the
        // tapped bean is set right after.
        if (trafficSetDialog == null) {
            trafficSetDialog = new AppTrafficSetDialog();
        }
        trafficSetDialog.setListener((size, bean) -> saveTraffic(size, bean));
        trafficSetDialog.show(getSupportFragmentManager(), " ");
        trafficSetDialog.setPackageBean(this.adapter.getData().get(position));
    }
    private Thread loadThread;
    private void loadPackage() {
        if (adapter == null) {
            adapter = new ApplicationPackageAdapter();
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        // The loader is started at most once while loadThread is non-null, and onDestroy
        // interrupts it and clears it.
        if (loadThread == null){
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Copies the returned packages into a new list and wraps each PackageInfo in
                    // its own bean. This work happens off the thread that owns the adapter.
                    List<PackageInfo> list = new ArrayList<>(AppHelper.getNonSystemPackages(context));
                    for (int i = 0; i < list.size(); i++) {
                        ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
                        bean.setPackageInfo(list.get(i));
                        packageList.add(bean);
                    }
                    // Hands the result over to the handler's thread, because the adapter is only
                    // updated inside handleMessage.
                    handler.sendEmptyMessage(1);
                    Thread.currentThread().interrupt();

                }
            });
            loadThread.start();
        }
        // The item click listener is attached on every call, even when the loader already exists.
        adapter.setOnItemClickListener(((adapter, view, i) -> onPackageItemClick(adapter,view,i)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadThread != null){
            loadThread.interrupt();
            loadThread = null;
        }
    }

    /**
     * The dialog supplies the entered size as text. Float.valueOf throws NumberFormatException on
     * non-numeric or null text, so the size must parse as a number.
     */
    private void saveTraffic(String size, ApplicationPackAgeBean bean) {
        Intent intent = new Intent();
        bean.setTraffic(Float.valueOf(size));
        intent.putExtra(StringDecoder.decode(""), bean);
        // Result code 2 carries the updated bean as an extra for the activity that started this
        // screen.
        setResult(2, intent);
        if (Hawk.contains(StringDecoder.decode(""))) {
            List<ApplicationPackAgeBean> list = (List<ApplicationPackAgeBean>) Hawk.get(StringDecoder.decode(""));
            boolean hasSame = false;
            // Matching uses the ApplicationInfo uid, and every stored entry with the same uid
            // takes the new info and traffic. For example, if uid 10123 is already stored, its
            // traffic is replaced and no row is added.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getApplicationInfo().uid == bean.getApplicationInfo().uid) {
                    list.get(i).setApplicationInfo(bean.getApplicationInfo());
                    list.get(i).setTraffic(bean.getTraffic());
                    hasSame = true;
                }
            }
            if (!hasSame) {
                // An app not yet stored is inserted at index 0, so the most recently added app is
                // listed first.
                list.add(0, bean);
            }
            Hawk.put(StringDecoder.decode(""), list);
        } else {
            // The first save creates the stored list holding only this bean.
            List<ApplicationPackAgeBean> list = new ArrayList<>();
            list.add(bean);
            Hawk.put(StringDecoder.decode(""), list);
        }
        // The dialog is dismissed before finish, after the list has been written.
        trafficSetDialog.dismiss();
        finish();
    }
}
