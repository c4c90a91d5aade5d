/*
 * Shows a second layout for a finished reward task, with a title, two text lines, a close button
 * and a recommendation image. bindData keeps the bean and fills the two lines from its custom
 * text. When custom text is missing, it uses formatted coin and award values instead. Tapping the
 * image runs reportAction, which may open the recommend URL, closes the panel and logs an event
 * that includes the quit banner's name. Tapping close only closes. moduleBean is null until
 * bindData gets non-null data.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

/**
 * @description 已完成
 */
public class CompleteRewardContainer2 extends RewardContainer implements View.OnClickListener {


    private final TextView titleView;
    private final TextView myCoinView;
    private final TextView todayRewardView;
    private final ImageView recImageView;


    /**
     * Assigned only by bindData with non-null data. reportAction reads it for the recommend URL
     * and the event values.
     */
    private AdModuleExcitationBean moduleBean;

    public CompleteRewardContainer2(Context context, ViewGroup rootView, RewardListener listener) {
        super(context, rootView, listener);


        titleView = findView(R.id.title);
        myCoinView = findView(R.id.my_coin);
        todayRewardView = findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);

        recImageView = findView(R.id.rec_img);
        recImageView.setOnClickListener(this);

    }

    /**
     * Unlike the first completed layout, this path never calls onContinue. The event also carries
     * the quit banner image name. The URL opens only when the bean has a non-empty recommend
     * protocol.
     */
    private void reportAction(Context context, String pageName) {
        if (listener != null) {
            if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getRecommendProtocol())) {
                listener.openUrl(moduleBean.getRecommendProtocol());
            }

            listener.onClose();

            if (moduleBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), moduleBean.getModuleName());
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), StringDecoder.decode((listener.isCompleted() ? "" : "")));
                params.put(StringDecoder.decode(""), pageName);
                params.put(StringDecoder.decode(""), moduleBean.getRecommendModuleName());
                params.put(StringDecoder.decode(""), moduleBean.getQuitBannerImgName());

                AdStatisticsManager.getInstance(context).trackMapEvent(StringDecoder.decode(""), params);
            }

        }
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    public void bindData(AdModuleExcitationBean data) {
        if (data == null) {
            return;
        }
        moduleBean = data;
        titleView.setText(String.format(StringDecoder.decode(""), data.getModuleName()));
        // Custom text wins over the formatted values. For example, if textLine1 is "A" and
        // textLine2 is empty, my_coin shows "A" in white and today_reward keeps whatever the
        // layout or an earlier bind left in it.
        if (TextUtils.isEmpty(moduleBean.getTextLine1())) {
            myCoinView.setText(String.format(StringDecoder.decode(""), RewardUnitUtils.resolveRewardUnit(), data.getUserCoin()));
            todayRewardView.setText(String.format(StringDecoder.decode(""), data.getTotalAward(), RewardUnitUtils.resolveRewardUnit()));
        } else {
            myCoinView.setText(moduleBean.getTextLine1());
            myCoinView.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(moduleBean.getTextLine2())) {
                todayRewardView.setText(moduleBean.getTextLine2());
            }

            // The custom lines are cleared on the shared bean, so they show only once. If the same
            // bean is bound again, it takes the formatted branch.
            moduleBean.setTextLine1("");
            moduleBean.setTextLine2("");

        }
        // With an empty URL, no load is started and the image view keeps its current content.
        if (!TextUtils.isEmpty(data.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(data.getQuitBannerImgUrl(), recImageView, ImageOptionUtils.getDefaultOption());
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.rec_img) {
            // Only the recommendation image and the close button have click handlers in this
            // layout.
            reportAction(v.getContext(), StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
