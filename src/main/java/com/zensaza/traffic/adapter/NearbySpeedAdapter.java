/*
 * Renders NearbySpeedBean records, one row each with distance, measurement time, network type, and
 * download and upload speed. Each row's margins depend on its position. The time shows a fixed
 * label for records under five minutes old; older records show a date line and a time line. The
 * list is kept by reference, so later changes to it appear only after the usual notify calls.
 */
package com.zensaza.traffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.NearbySpeedBean;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * RecyclerView adapter for the nearby speed list.
 */
public class NearbySpeedAdapter extends RecyclerView.Adapter<NearbySpeedAdapter.NearbySpeedViewHolder> {

    /**
     * Shared with the caller rather than copied; a null list gives zero rows.
     */
    private ArrayList<NearbySpeedBean> items;

    public NearbySpeedAdapter(ArrayList<NearbySpeedBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull NearbySpeedViewHolder holder, int position) {
        StringDecoder.decode("");
        String alphabetical = StringDecoder.decode("") + position;
        // The first row gets 0 dp above and below, the last row 10 dp above and below, and the
        // others 10 dp above only. For example, with three items, position 2 gets 10/10. In a
        // one-item list, position 0 matches first, so that row gets 0/0.
        if (position == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            holder.setTopMargin(0);
            holder.setBottomMargin(0);
        } else if (position == items.size() - 1) {
            holder.setTopMargin(10);
            holder.setBottomMargin(10);
        } else {
            holder.setTopMargin(10);
            holder.setBottomMargin(0);
        }

        NearbySpeedBean bean = items.get(position);

        // 显示距离
        holder.distanceTv.setText(bean.getDistance() + StringDecoder.decode(""));

        // 时间在5分钟内与否显示不同内容
        Date date = bean.getTime();
        // Two formatters are built on each bind, one for the date line and one for the time line.
        SimpleDateFormat sdfd = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat sdft = new SimpleDateFormat(StringDecoder.decode(""));
        Date now = new Date();
        // 5 * 60 * 1000 = 300000 ms; a record newer than this shows the fixed label instead of its
        // timestamp.
        if (now.getTime() - date.getTime() < 5 * 60 * 1000) {
            holder.timeTv.setText(StringDecoder.decode(""));
        } else {
            holder.timeTv.setText(sdfd.format(date) + "\n" + sdft.format(date));
        }

        // 显示网络类型
        holder.netTypeTv.setText(bean.getNetType());

        // 显示下载速度
        holder.downloadSpeedTv.setText(String.format(StringDecoder.decode(""), bean.getDownloadSpeed()) + StringDecoder.decode(""));

        // 显示上传速度
        holder.uploadSpeedTv.setText(String.format(StringDecoder.decode(""), bean.getUploadSpeed()) + StringDecoder.decode(""));
    }

    @NonNull
    @Override
    public NearbySpeedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nearby_speed_item, viewGroup, false);
        return new NearbySpeedViewHolder(view);
    }

    /**
     * Looks up the five text views once at creation, so binding does no view searches.
     */
    class NearbySpeedViewHolder extends RecyclerView.ViewHolder {
        TextView distanceTv;
        TextView timeTv;
        TextView netTypeTv;
        TextView downloadSpeedTv;
        TextView uploadSpeedTv;

        public NearbySpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            netTypeTv = itemView.findViewById(R.id.nettype_tb);
            downloadSpeedTv = itemView.findViewById(R.id.download_speed_tv);
            uploadSpeedTv = itemView.findViewById(R.id.upload_speed_tv);
        }

        /**
         * Converts dp to pixels and changes only the top margin of the root view's layout params
         * in place. The cast expects MarginLayoutParams; if no params are set, nothing changes.
         */
        public void setTopMargin(int dp) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getRootView().getLayoutParams();
            if (lp != null)
                lp.setMargins(lp.leftMargin, SizeUtils.dp2px(dp), lp.rightMargin, lp.bottomMargin);
        }

        /**
         * Mirrors setTopMargin but changes only the bottom margin, keeping the other three sides.
         */
        public void setBottomMargin(int dp) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getRootView().getLayoutParams();
            if (lp != null)
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, SizeUtils.dp2px(dp));
        }
    }
}
