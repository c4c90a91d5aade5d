/*
 * Binds each app entry to a row with its icon and label, both loaded from the package manager on
 * every bind.
 */
package com.zensaza.traffic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

public class ApplicationPackageAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {
    public ApplicationPackageAdapter() {
        super(R.layout.adapter_application_package);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {
        ImageView mIvApplicationImg = helper.getView(R.id.iv_application_img);
        // Unlike TrafficControlAdapter, no null check is made here, so every item must carry
        // package info.
        mIvApplicationImg.setImageDrawable(item.getPackageInfo().applicationInfo.loadIcon(getContext().getPackageManager()));
        helper.setText(R.id.tv_traffic_app_name, item.getPackageInfo().applicationInfo.loadLabel(getContext().getPackageManager()).toString());
    }
}
