/*
 * Shows the panel for an unfinished reward task: play count and award, remaining count, user coin,
 * a progress bar and the title. The constructor finds these views and registers the continue-play
 * and close buttons. bindData fills them from the bean. Formatting uses decoded patterns, and two
 * of them are read as HTML. Continue-play closes the panel and logs an event. Close only closes.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;

public class NoCompleteRewardContainer extends RewardContainer implements View.OnClickListener {

    /**
     * Not final, unlike the other views, but only the constructor assigns it.
     */
    private TextView playTimeView;
    private final TextView remainTimeView;
    private final TextView totalCoinView;
    private final TextView titleView;
    private DayRewardProgressBar progressBar;
    private AdModuleExcitationBean moduleBean;

    public NoCompleteRewardContainer(Context context, ViewGroup root, RewardListener listener) {
        super(context, root, listener);
        playTimeView = findView(R.id.play_time_tv);
        progressBar = findView(R.id.reward_progress);
        remainTimeView = findView(R.id.remaing_time_tv);
        totalCoinView = findView(R.id.total_coin_tv);
        titleView = findView(R.id.title);
        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    public void bindData(AdModuleExcitationBean data) {
        // The bean is stored before the null check. Binding null clears any earlier bean, so
        // continue-play then logs no event.
        moduleBean = data;
        if (data == null) {
            return;
        }
        if (playTimeView != null) {
            // Html.fromHtml reads markup in the formatted pattern, and Locale.CHINESE fixes how
            // the numbers are formatted. The arguments are passed as action, award count, total
            // award and unit.
            playTimeView.setText(Html.fromHtml(String.format(Locale.CHINESE, StringDecoder.decode(""), data.getModuleAction(), data.getTotalAwardCount(), data.getTotalAward(), RewardUnitUtils.resolveRewardUnit())));
        }

        if (remainTimeView != null) {
            remainTimeView.setText(Html.fromHtml(String.format(Locale.CHINESE, StringDecoder.decode(""), data.getUsableAwardCount())));
        }

        if (totalCoinView != null) {
            totalCoinView.setText(String.format(StringDecoder.decode(""), RewardUnitUtils.resolveRewardUnit(), data.getUserCoin()));
        }

        if (progressBar != null) {
            // The bar gets the total award and today's award. How it turns them into a fill amount
            // is up to DayRewardProgressBar.
            progressBar.updateProgress(data.getTotalAward(), data.getTodayAward());
        }

        titleView.setText(String.format(StringDecoder.decode(""), data.getModuleName()));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue-play does not call onContinue.
        if (id == R.id.continue_play_btn) {
            if (listener != null) {
                listener.onClose();
            }

            // This check sits outside the listener check. The event is logged whenever a bean is
            // bound, even with no listener.
            if (moduleBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), moduleBean.getModuleName());
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));

                AdStatisticsManager.getInstance(v.getContext()).trackMapEvent(StringDecoder.decode(""), params);
            }

        } else if (id == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }
        // Runs after every click, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
