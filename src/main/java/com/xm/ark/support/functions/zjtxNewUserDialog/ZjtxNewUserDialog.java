/*
 * Runs a new-user reward dialog as an activity, built from a ZjtxNewUserDialogBean that the
 * launching intent carries either as JSON text or as a serialized object. onCreate binds the
 * views, loads the bean, fills the title and exchange texts, and then attaches one click handler
 * to both image buttons. A click on the close or open button sends a statistics event built from
 * the bean's reward, coin source and source title, and then closes the activity with no exit
 * animation. The back key is consumed, so the dialog is left through its buttons, or closes at
 * once when no bean could be loaded.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener {
    private TextView exchangeText;
    private ImageView closeButton, openButton;
    /**
     * Stays null when the intent carries neither extra; fillContent then closes the activity
     * instead of showing an empty dialog.
     */
    private ZjtxNewUserDialogBean dialogBean;
    private static final String placeholderKey = StringDecoder.decode("");
    /**
     * Intent extra keys: a caller puts the bean under CONFIG_STRING as JSON text or under
     * CONFIG_JSON_OBJECT as a Serializable.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);
        closeButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        exchangeText = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);
        // The bean must be loaded before fillContent runs, because fillContent reads dialogBean
        // and decides from it whether to close.
        loadBeanFromIntent();
        fillContent();
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void loadBeanFromIntent() {
        Intent intent = getIntent();
        // The JSON string extra wins, so when both extras are present the serialized one is
        // ignored; fastjson fills the bean through its setters.
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxNewUserDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            // The cast throws ClassCastException if a Serializable of another type was stored
            // under this key.
            dialogBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            // Only informs the user; dialogBean stays null, so the next step closes the activity.
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void fillContent() {
        // The return stops before any view is touched, so a missing bean never reaches the text
        // setters.
        if (dialogBean == null) {
            finish();

            for (int i = 0; i < 10; i++) {

            }
            return;
        }

        TextView title = findViewById(R.id.sceneadAdSdk_redpack_title);
        title.setText(dialogBean.getRedpackTitle());
        exchangeText.setText(dialogBean.getExchange());

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog stays open; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return true;
        }

        boolean result = super.onKeyDown(keyCode, event);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return result;
    }

    @Override
    public void finish() {
        // The transition override has to follow super.finish() so that it applies to this
        // activity's exit.
        super.finish();
        // 取消关闭界面动画
        overridePendingTransition(0, 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two buttons report different event names; a click from any other view reports
        // nothing but still closes the dialog.
        if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            reportEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            reportEvent(StringDecoder.decode(""));
        }

        finish();
        // SensorsData click tracking, paired with the @SensorsDataInstrumented annotation on this
        // method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void reportEvent(String eventName) {
        // Needs a non-null dialogBean. The map holds the event name, the reward turned into text
        // (reward 100 becomes "100"), the coin source and the source title, which may be null.
        Map<String, String> data = new HashMap<>();
        data.put(StringDecoder.decode(""), eventName);
        data.put(StringDecoder.decode(""), dialogBean.getReward() + "");
        data.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        data.put(StringDecoder.decode(""), dialogBean.getFromTitle());

        // Sends the map under one fixed event key through the AdStatisticsManager instance for
        // this context.
        AdStatisticsManager.getInstance(this).trackMapEvent(StringDecoder.decode(""), data);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
