/*
 * Shows the panel for a finished reward task. The constructor finds the award, coin, banner and
 * title views in the inflated layout and makes this object the click handler for the banner and
 * three buttons. bindData keeps the bean and fills the texts and the banner image. Each click goes
 * to RewardListener. The earn-more button and the banner both go through reportAction, which may
 * open the recommend URL, then closes, continues and logs a statistics event. Until bindData gets
 * non-null data, moduleBean is null, so clicks send the callbacks but log no events.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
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

public class CompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    private final TextView totalAwardCoinTv;
    private final TextView totalCoinTv;
    private final ImageView bannerView;
    private final TextView titleView;

    /**
     * Set only by bindData when it gets non-null data. The click paths read it for the recommend
     * URL and the analytics values.
     */
    private AdModuleExcitationBean moduleBean;

    public CompleteRewardContainer(Context context, ViewGroup rootView, RewardListener listener) {
        super(context, rootView, listener);
        totalAwardCoinTv = findView(R.id.total_award_coin_tv);
        totalCoinTv = findView(R.id.total_coin_tv);
        bannerView = findView(R.id.banner);
        bannerView.setOnClickListener(this);

        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleView = findView(R.id.title);
    }

    /**
     * The recommend URL opens first, and only if the bean has a non-empty protocol. Then onClose
     * and onContinue run in that order. The event is logged only when a bean is bound. pageName is
     * passed in by onClick, so one event name can tell the earn-more button from the banner, and
     * isCompleted() picks which of two values goes into the map.
     */
    private void reportAction(Context context, String pageName) {
        if (listener != null) {
            if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getRecommendProtocol())) {
                listener.openUrl(moduleBean.getRecommendProtocol());
            }

            listener.onClose();
            listener.onContinue();

            if (moduleBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), moduleBean.getModuleName());
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), StringDecoder.decode((listener.isCompleted() ? "" : "")));
                params.put(StringDecoder.decode(""), pageName);
                params.put(StringDecoder.decode(""), moduleBean.getRecommendModuleName());
                AdStatisticsManager.getInstance(context).trackMapEvent(StringDecoder.decode(""), params);
            }

        }
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    public void bindData(AdModuleExcitationBean data) {
        if (data == null) {
            return;
        }
        moduleBean = data;
        if (totalAwardCoinTv != null) {
            // The arguments go in as total award, then unit. The coin line below passes unit, then
            // coin. Each decoded pattern must match its own argument order.
            totalAwardCoinTv.setText(String.format(StringDecoder.decode(""), data.getTotalAward(), RewardUnitUtils.resolveRewardUnit()));
        }

        if (bannerView != null) {
            // The recommended module's banner URL is passed to the shared ImageLoader with the
            // default display options.
            ImageLoader.getInstance().displayImage(data.getRecommendModuleBanner(), bannerView, ImageOptionUtils.getDefaultOption());
        }


        if (totalCoinTv != null) {
            totalCoinTv.setText(String.format(StringDecoder.decode(""), RewardUnitUtils.resolveRewardUnit(), data.getUserCoin()));
        }

        titleView.setText(String.format(StringDecoder.decode(""), moduleBean != null ? moduleBean.getModuleName() : ""));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue closes the panel and logs an event, but it does not call onContinue. Only
        // reportAction does that.
        if (id == R.id.continue_btn) {
            if (listener != null) {
                listener.onClose();

                if (moduleBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decode(""), moduleBean.getModuleName());
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    params.put(StringDecoder.decode(""), StringDecoder.decode((listener.isCompleted() ? "" : "")));
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdStatisticsManager.getInstance(v.getContext()).trackMapEvent(StringDecoder.decode(""), params);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // The earn-more button and the banner share the same path and differ only in the
            // pageName they pass.
            reportAction(v.getContext(), StringDecoder.decode(""));

        } else if (id == R.id.banner) {
            reportAction(v.getContext(), StringDecoder.decode(""));

        } else if (id == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }
        // Runs after every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
