/*
 * Parses ad data JSON into a GeneralWinningDialogBean and shows a dialog whose ticker rolls from 0
 * up to the reward. open is the only entry, because the constructor is private. The unit and tips
 * views keep their layout text when the bean's values are empty, and the close button dismisses
 * the dialog.
 */
package com.xm.ark.support.views.others;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;

import org.json.JSONObject;

/**
 * 加金币弹窗：用滚动数字展示本次加的金币，配置与通用中奖弹窗相同
 */
public class AddCoinDialog extends Dialog {

    private final GeneralWinningDialogBean bean;

    private AddCoinDialog(@NonNull Context context, GeneralWinningDialogBean bean) {
        super(context);
        this.bean = bean;
    }

    public static void open(Context context, JSONObject adData) {
        // fastjson maps the JSON text onto the bean; if it yields null, no dialog is shown.
        GeneralWinningDialogBean bean = JSON.parseObject(adData.toString(), GeneralWinningDialogBean.class);
        if (bean != null) {
            new AddCoinDialog(context, bean).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_add_coin_dialog);
        if (getWindow() != null) {
            // A transparent window background removes the default dialog frame, so only the
            // layout's own shape shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TickerView tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // Setting 0 without animation gives the ticker a start value, so the next call animates
        // from 0 to the reward, e.g. rolling 0 up to 50.
        tickerView.setText("0", false);
        tickerView.setText(String.valueOf(bean.getReward()));
        if (!TextUtils.isEmpty(bean.getRewardUnit())) {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(bean.getRewardUnit());
        }
        if (!TextUtils.isEmpty(bean.getTips())) {
            ((TextView) findViewById(R.id.tv_tips)).setText(bean.getTips());
        }
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(v -> dismiss());
    }
}
