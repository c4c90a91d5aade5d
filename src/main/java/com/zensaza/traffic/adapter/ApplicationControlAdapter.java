/*
 * Binds each app entry to a list row showing its icon, label, total mobile plus Wi-Fi traffic, and
 * the remaining share of its traffic allowance as a percentage. An edit flag swaps the row's arrow
 * for a check image, and that image reflects the item's selection state. Traffic is the sum of
 * four NetworkTrafficStats readings taken through a NetworkStatsManager that is looked up again on
 * every bind.
 */
package com.zensaza.traffic.adapter;

import android.app.usage.NetworkStatsManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.text.DecimalFormat;

import unnamed.FileSizeFormatter2;
import unnamed.NetworkTrafficStats;

public class ApplicationControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {
    public ApplicationControlAdapter() {
        super(R.layout.adapter_application_control);
        // Registers the check image as a child view, so the host's child-click listener receives
        // taps on it separately from row clicks.
        addChildClickViewIds(R.id.iv_check);
    }

    /**
     * NetworkStatsManager exists only from API 23, which is why binding is limited to M and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {
        ImageView mIvRightArrow = helper.getView(R.id.iv_right_arrow);
        ImageView mIvCheck = helper.getView(R.id.iv_check);
        // Both branches set both views because rows are recycled and would otherwise keep the
        // previous item's visibility.
        if (item.isEdit()) {
            mIvRightArrow.setVisibility(View.GONE);
            mIvCheck.setVisibility(View.VISIBLE);
        } else {
            mIvRightArrow.setVisibility(View.VISIBLE);
            mIvCheck.setVisibility(View.GONE);
        }
        //判断是否选中
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_check, R.drawable.icon_check_sel);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.icon_check_nor_sel);
        }
        helper.setText(R.id.tv_app_name, item.getPackageInfo().applicationInfo.loadLabel(getContext().getPackageManager()));
        ImageView imageView = helper.getView(R.id.iv_head_img);
        Glide.with(getContext())
                .load(item.getPackageInfo().applicationInfo.loadIcon(getContext().getPackageManager()))
                .into(imageView);
        NetworkStatsManager networkStatsManager = Machine.getSystemService(getContext(), StringDecoder.decode("Q1RDR0ZTR0U="), NetworkStatsManager.class);
        // Adds mobile and Wi-Fi received and sent bytes for the app's uid, giving one byte total.
        long trafficUse = NetworkTrafficStats.getInstance(networkStatsManager).getMobileUidRxBytes(getContext(), item.getPackageInfo().applicationInfo.uid)
                + NetworkTrafficStats.getInstance(networkStatsManager).getMobileUidTxBytes(getContext(), item.getPackageInfo().applicationInfo.uid)
                + NetworkTrafficStats.getInstance(networkStatsManager).getWifiUidRxBytes(item.getPackageInfo().applicationInfo.uid)
                + NetworkTrafficStats.getInstance(networkStatsManager).getWifiUidTxBytes(item.getPackageInfo().applicationInfo.uid);
        helper.setText(R.id.tv_used_traffic, FileSizeFormatter2.formatSize(trafficUse));
        // The item's allowance is scaled by 1024^3 to bytes; for example, 2 becomes 2147483648.
        float totalTraffic = item.getTraffic() * (1024F * 1024F * 1024F);
        DecimalFormat df = new DecimalFormat(StringDecoder.decode("HR8HBA=="));
        String value;
        // A zero allowance skips the division, which would otherwise yield infinity.
        if (totalTraffic == 0) {
            //总流量为0时
            value = StringDecoder.decode("HR8HBA==");
        } else {
            //使用比例
            float ratio = trafficUse / totalTraffic * 100;
            // Usage above the allowance shows the same constant as the zero case rather than a
            // negative remainder.
            value = ratio > 100 ? StringDecoder.decode("HR8HBA==") : df.format(100 - ratio);
        }
        String s = value + StringDecoder.decode("CA==");
        helper.setText(R.id.tv_surplus_traffic, s);
    }
}
