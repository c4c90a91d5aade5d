/*
 * Shows a reward screen as an activity: it displays a coin amount, an optional countdown and a
 * banner ad. Callers start it through open, which puts the amount, duration and ad path into the
 * intent. onCreate reads those extras back, fills the ticker, starts the countdown when the
 * duration is positive, and then calls loadAd. Ad callbacks hide the ad area on failure or close,
 * and the more button hands the ad path's entrance and source to the ad SDK launcher. onDestroy
 * releases both the ad worker and the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JddFirstDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys and the ad scene id come from decoded constants, so open and onCreate must
     * use the same constants to match each other's extras.
     */
    private static final String logTag = StringDecoder.decode("");
    public static final String USER_GET_COIN = StringDecoder.decode("");
    public static final String USER_TIME = StringDecoder.decode("");

    private TickerView tickerView;
    private TextView tipView;
    private LinearLayout adLayout;
    private AdWorker adWorker;
    private static final String sceneId = StringDecoder.decode("");
    private SceneAdPath adPath;
    /**
     * Copied from the USER_TIME extra; zero or negative means no countdown is started.
     */
    private long durationMillis;
    private CountDownTimer countDownTimer;
    /**
     * Deadline on the elapsed-realtime clock, which wall-clock changes do not shift.
     */
    private long endTimeMillis;

    /**
     * 开始倒计时
     * @param durationMillis
     */
    private void startCountDown(long durationMillis) {
        // Records the deadline before the timer is built, so it matches the duration passed in.
        endTimeMillis = SystemClock.elapsedRealtime() + durationMillis;
        // Ticks once per second and reformats the remaining time each tick, for example 3725000 ms
        // gives hours 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5.
        countDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not reduced modulo 24, so a duration over a day shows a total hour
                // count.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

                tipView.setText(
                        String.format(
                                Locale.CHINA,
                                StringDecoder.decode(""),
                                hours,
                                minutes,
                                seconds)
                );
            }

            // Nothing happens on finish, so the text keeps the last tick's value.
            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }


    /**
     * Zero hides the ad area with GONE and any other value shows it; runOnUiThread lets ad
     * callbacks call this from any thread.
     */
    private void setAdLayoutVisible(int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadAd() {
        // The null check builds the worker only once, so repeated calls do not start a second
        // load.
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The banner is rendered into the xmSceneAdContainer view inside the activity's
            // layout.
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            // adPath must already be set by onCreate, because it goes into the request here.
            SceneAdRequest adRequest = new SceneAdRequest(sceneId, adPath);
            adWorker = new AdWorker(this, adRequest, adWorkerParams, new AdLoadListener() {
                @Override
                public void onAdFailed(String message) {
                    StringDecoder.decode("");
                    String failMessage = StringDecoder.decode("") + message;
                    // A failed load hides the ad area so no empty space is left.
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it loads, with this activity as the host.
                    if (adWorker != null) {
                        adWorker.showAd(JddFirstDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // The ad area is also hidden when showing fails or when the ad is closed.
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(0);

                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }

                @Override
                public void onStimulateSuccess() {

                }
            });
            adWorker.startLoad();
        }
    }


    /**
     * Packs the coin amount as an int and the duration as a long, which match the getIntExtra and
     * getLongExtra reads in onCreate.
     */
    public static void open(Context context, int coinAmount, long durationMillis, SceneAdPath adRequest) {
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, coinAmount);
        intent.putExtra(USER_TIME, durationMillis);
        intent.putExtra(StringDecoder.decode(""), adRequest);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Builds a JSON object that holds a nested object with the ad path's activity entrance
            // and source, then passes it to the SDK launcher as a string; a JSONException is only
            // printed, so no launch happens.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                JSONObject appInfoObject = new JSONObject();
                appInfoObject.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                appInfoObject.put(StringDecoder.decode(""), adPath.getActivitySource());
                jsonObject.put(StringDecoder.decode(""), appInfoObject);
                AdSdkEntry.handleLaunch(this, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for every click, including the close button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdd_first_dialog);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        tipView = findViewById(R.id.sceneadsdk_show_tip);
        // The ticker font is loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeface);
        TextView unitDes = findViewById(R.id.general_winning_unit1);
        // Sets the reward unit label through the SDK's reward unit helper.
        RewardUnitUtils.applyRewardUnit(unitDes);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);
        Intent data = getIntent();
        if (data != null) {
            // A missing coin extra defaults to 0, which the ticker shows as "0".
            int amount = data.getIntExtra(USER_GET_COIN, 0);
            tickerView.setText(String.valueOf(amount));
            durationMillis = data.getLongExtra(USER_TIME, 0);
            if (durationMillis > 0) {
                startCountDown(durationMillis);
            }
            Parcelable scRequest = data.getParcelableExtra(StringDecoder.decode(""));
            // Without a path extra, a default SceneAdPath is used so the ad request and click
            // handler have a value.
            if (scRequest != null) {
                adPath = (SceneAdPath) scRequest;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            finish();
        }

        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad worker, and cancels the timer so no tick writes to the views after
        // destroy.
        if (adWorker != null) {
            adWorker.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
