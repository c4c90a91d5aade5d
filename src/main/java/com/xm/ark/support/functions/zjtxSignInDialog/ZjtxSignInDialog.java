/*
 * Shows a sign-in reward screen as an activity styled like a dialog. onCreate reads a sign-in bean
 * and an ad path from the launching intent and renders the reward, the day progress and the
 * seventh-day gift. It then loads three ad workers (double reward, banner, close) and starts a
 * countdown that locks the "more" button. Later control runs through onClick and two EventBus
 * subscribers: a finished double-reward video asks ZjtxSignInDialogController to post the
 * doubling, and ZjtxSignInDataEvent updates the ticker. ZjtxSignInShowAdEvent decides whether the
 * close ad plays or the screen just finishes. The loaded flags written by ad callbacks and the
 * countdown shared between the timer thread and the UI thread are the state that ties these paths
 * together.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Handles clicks itself for both the double button and the more button, and receives bus events
 * only between the register call in onCreate and the unregister call in onDestroy.
 */
public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {

    private static final String unusedPlaceholderKey =StringDecoder.decode("");
    private static final String doubleAdScene =StringDecoder.decode("");
    private static final String bannerAdScene =StringDecoder.decode("");
    private static final String closeAdScene =StringDecoder.decode("");
    public static final String CONFIG =StringDecoder.decode("");
    public static final String TYPE =StringDecoder.decode("");
    /**
     * Intent extra keys that parseIntentExtras reads; CONFIG_STRING is checked first, so if a
     * caller sets both, the JSON string wins over the serialized bean.
     */
    public static final String CONFIG_JSON_OBJECT =StringDecoder.decode("");
    public static final String CONFIG_STRING =StringDecoder.decode("");

    /**
     * Indexed by day number: slot 0 is a placeholder so that signPointIds[i] is the point for day
     * i; the loop in renderSignInData only reads slots 1 to 6, and day 7 is fetched separately as
     * an ImageView.
     */
    private int[] signPointIds = {
            0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3,
            R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7
    };
    /**
     * Counts down from 4 on a timer that fires at once, so the text shows 3, 2, 1 and then the
     * final label at roughly 0 s, 1 s, 2 s and 3 s; the more button ignores clicks while this is
     * above 0.
     */
    private int countdownSeconds = 4;
    /**
     * Set only by the close ad's onAdLoaded; onClick reads it to choose between asking for the
     * close ad and finishing at once.
     */
    private boolean closeAdLoaded;
    /**
     * Set only by the double ad's onAdLoaded; onClick shows the rewarded ad only when this is
     * true.
     */
    private boolean doubleAdLoaded;
    private AdWorker closeAdWorker;
    private AdWorker doubleAdWorker;
    private AdWorker bannerAdWorker;
    private RelativeLayout dialogContent;
    private ImageView headImage;
    private TextView doubleButton;
    private Button moreButton;
    private Timer countdownTimer;
    private TickerView tickerView;
    private LinearLayout adLayout;
    private SceneAdPath adPath;
    private Context context;
    private ZjtxSignInDialogBean signInBean;
    private Handler uiHandler;
    private View winningAnimView;

    /**
     * 0 hides the double button and any other value shows it; the label is reset on every call.
     */
    private void updateDoubleButton(int state) {

        doubleButton.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));

        int unusedNum = 12;
        if((unusedNum / 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Creates the double-reward worker at most once, and only when a bean exists and allows
     * doubling; with no params the worker gets no banner container.
     */
    private void loadDoubleAd(){

        if(signInBean != null && signInBean.showDouble() && doubleAdWorker == null){

            SceneAdRequest adRequest = buildAdRequest(doubleAdScene);
            AdWorkerParams adParams = null;
            AdLoadListener adListener = new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // Marks the ad ready for onClick and reveals the button, so the button is
                    // shown as usable only after a video is actually available.
                    doubleAdLoaded = true;
                    updateDoubleButton(1);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for(int i=0; i<10; i++){
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String brand = Build.BRAND;
                    if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Hides the button so the doubled reward cannot be claimed again, then shows
                    // the loading dialog; handleEvent hides that dialog when ZjtxSignInDataEvent
                    // arrives with what 1 or 2.
                    updateDoubleButton(0);
                    ((BaseActivity) context).showDialog();
                    // context is this activity, assigned in onCreate before any ad loads, so the
                    // controller is keyed to the same activity the dialog runs in.
                    ZjtxSignInDialogController.getIns(context).postDouble();

                    String brand = Build.BRAND;
                    if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    StringDecoder.decode("");
                    errorMsg += StringDecoder.decode("");
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for(int i=0; i<10; i++){
                    }
                }

                @Override
                public void onAdClicked() {

                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onVideoFinish() {

                    int unusedNum = 12;
                    if((unusedNum / 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }

                }
            };
            doubleAdWorker = new AdWorker(this, adRequest, adParams, adListener);

            doubleAdWorker.startLoad();
        }
    }

    /**
     * Loads the banner into xmSceneAdContainer once; unlike the other ads it is shown as soon as
     * it loads, with no click needed.
     */
    private void loadBannerAd(){
        if (bannerAdWorker == null) {

            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(findViewById(R.id.xmSceneAdContainer));

            SceneAdRequest adRequest = buildAdRequest(bannerAdScene);
            AdLoadListener adListener = new AdLoadListener() {
                @Override
                public void onAdLoaded() {

                    // bannerAdWorker is assigned before startLoad, so by the time this callback
                    // runs it normally holds the worker that loaded.
                    if (bannerAdWorker != null) {
                        bannerAdWorker.showAd(ZjtxSignInDialog.this);
                        // Reveals and animates the background view behind the banner once the
                        // banner is actually showing.
                        openFlowAdAnimation();

                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    String brand = Build.BRAND;
                    if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    int unusedTemp = 12;
                    if((unusedTemp / 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdClosed() {

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Closing, failing to load and failing to show all hide the whole ad row, so
                    // no empty frame stays on screen.
                    setAdLayoutVisible(0);

                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClicked() {

                    // trackSignInEvent reads reward, source and title from signInBean, so this
                    // click report depends on the bean having been parsed.
                    trackSignInEvent(StringDecoder.decode(""));

                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    int unusedTemp = 12;
                    if((unusedTemp / 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onVideoFinish() {

                    int unusedTemp = 12;
                    if((unusedTemp / 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {

                    StringDecoder.decode("");
                    errorMsg += StringDecoder.decode("");
                    setAdLayoutVisible(0);

                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShowFailed() {

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(0);

                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if(67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            };
            bannerAdWorker = new AdWorker(this, adRequest, params, adListener);

            bannerAdWorker.startLoad();
        }
    }

    /**
     * Every ad request carries the same adPath, so parseIntentExtras must run before any loader;
     * it always leaves adPath non-null.
     */
    private SceneAdRequest buildAdRequest(String scene) {
        SceneAdRequest unusedRequest = new SceneAdRequest(scene);
        unusedRequest.setAdPath(adPath);

        for(int i=0; i<10; i++){
        }
        return unusedRequest;
    }

    /**
     * Preloads the close ad without showing it; it is shown only from showCloseAdEvent, and its
     * onAdClosed ends the activity.
     */
    private void loadCloseAd(){
        SceneAdRequest adRequest = buildAdRequest(closeAdScene);
        AdLoadListener adListener = new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Only records readiness; a close ad that never loads leaves the flag false, and
                // onClick then finishes directly.
                closeAdLoaded = true;

                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");

                String brand = Build.BRAND;
                if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                StringDecoder.decode("");

                String brand = Build.BRAND;
                if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");

                // Closing the close ad is the normal way the screen ends after the more button,
                // because showCloseAdEvent hides the dialog content rather than finishing.
                finish();

                String brand = Build.BRAND;
                if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoFinish() {

                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode("");
                errorMsg += StringDecoder.decode("");

                int unusedTemp = 12;
                if((unusedTemp / 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");

                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onStimulateSuccess() {
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        closeAdWorker = new AdWorker(this, adRequest, null, adListener);

        closeAdWorker.startLoad();
    }

    /**
     * Builds a JSON payload with one fixed entry, adds a second entry when actionType matches one
     * specific action, and hands it to QzxSignInDialogController; any exception, including a null
     * actionType, is swallowed, so reporting can never break the dialog flow.
     */
    private void reportQzxStatistics(String actionType) {
        try {
            JSONObject reportData = new JSONObject();
            reportData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if(actionType.equals(StringDecoder.decode(""))){

                reportData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            QzxSignInDialogController.getIns(context).requestQzxStatistics(actionType, reportData);
        } catch (Exception e) {

        }

        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Posts to the UI thread because it is called from ad callbacks; 0 maps to GONE and any other
     * value to VISIBLE.
     */
    private void setAdLayoutVisible(final int visibility){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);

                for(int i=0; i<10; i++){
                }
            }
        });
        int unusedTemp = 12;
        if((unusedTemp / 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * With no bean it calls finish() and returns; finish only schedules the end, so the loaders
     * and countdown in onCreate still run after this.
     */
    private void renderSignInData(){
        if (signInBean == null) {
            finish();
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        String rewardValue = String.valueOf(signInBean.getReward());
        // First sets, without animation, a start text made from 0 and the reward's digit count (3
        // for a reward of 150), so the next setText animates the ticker from that start to the
        // real value.
        tickerView.setText(String.format(StringDecoder.decode("")+rewardValue.length()+StringDecoder.decode(""), 0), false);

        tickerView.setText(rewardValue);

        TextView rewardUnitView = findViewById(R.id.general_winning_unit1);
        // A unit from the bean wins; otherwise RewardUnitUtils fills in its default unit.
        if(signInBean.getRewardUnit() != null){
            rewardUnitView.setText(signInBean.getRewardUnit());
        }else {
            RewardUnitUtils.applyRewardUnit(rewardUnitView);
        }

        //是否可以双倍领取
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        }else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        // Days 1 to 6 show the coloured progress sentence; day 7 hides it and the ticker row and
        // shows the two seventh-day texts instead.
        if (signInBean.getSignDay() != 7) {
            TextView signInTextView = findViewById(R.id.sceneadsdk_signInTxt);

            ForegroundColorSpan colorSpan = null;
            ForegroundColorSpan colorSpan7 = null;
            colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            colorSpan7 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            // Formats the sign day, the fixed total of 7 and the cash text, with a fallback string
            // when getRmb is null.
            SpannableString spannableString = new SpannableString(String.format(StringDecoder.decode(""), signInBean.getSignDay(), 7, signInBean.getRmb()==null ? StringDecoder.decode("") : signInBean.getRmb()));

            // Span ranges are fixed character positions in the formatted text, so they stay right
            // only while the pattern's prefix length is unchanged and the day is one digit;
            // setSpan throws if an end passes the text length.
            spannableString.setSpan(colorSpan, 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan7, 8, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            if(signInBean.getRmb() != null){
                ForegroundColorSpan colorSpan2 = null;
                colorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                // The cash span starts at index 10 and covers the cash text, so "1.50" colours
                // characters 10 to 14.
                spannableString.setSpan(colorSpan2, 10, 10+signInBean.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            signInTextView.setText(spannableString);

        } else {
            TextView signInTextView = findViewById(R.id.sceneadsdk_signInTxt);
            signInTextView.setVisibility(View.GONE);
            findViewById(R.id.sceneadsdk_signIn7Txt).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneadsdk_signIn7subTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }

        //今日前的签到天数的指示点直接显示完成
        TextView signInPoint;
        // Days up to and including the sign day are lit: with signDay 3, points 1 to 3 get the
        // light background and 4 to 6 the plain one.
        for (int i = 1; i <= 6; i++) {

            signInPoint = findViewById(signPointIds[i]);
            signInPoint.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                signInPoint.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                signInPoint.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                signInPoint.setTextColor(Color.parseColor(StringDecoder.decode("")));
                signInPoint.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        // The day-7 point is an ImageView found directly rather than through signPointIds.
        final ImageView signPoint7 = findViewById(R.id.sign_point7);

        //需要异步设置七天的礼包列表数据图标
        if (signInBean.getRedPackUrl() != null) {

            String redPackUrl = signInBean.getRedPackUrl();
            // The bitmap arrives asynchronously and replaces the image only on success; a failed
            // load leaves the layout's default picture.
            ImageLoader.getInstance().loadImage(redPackUrl,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (signPoint7 != null) {
                                signPoint7.setImageBitmap(loadedImage);
                            }

                            int unusedTemp = 12;
                            if((unusedTemp / 10) < 0){
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    }
            );
        } else {
            // Without a gift URL the gift shows open on day 7 and closed on every other day.
            if (signInBean.getSignDay() == 7) {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
            }else{
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
            }
        }

        // Runs each time data is rendered, after the views are filled in.
        startWinningAnimation();

        // A window name is tracked only when it is non-empty.
        if(!TextUtils.isEmpty(signInBean.getWindowName())){

            AdStatisticsManager.getInstance(getApplicationContext())
                    .trackSimpleEvent(signInBean.getWindowName());
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The TimerTask runs on the timer's own thread, so it only decrements and then posts the text
     * change to uiHandler; that handler is created here on the main thread, which makes the posted
     * runnable touch the button on the main thread.
     */
    private void startCountdown() {

        countdownTimer = new Timer();
        uiHandler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // countdownSeconds is written on the timer thread and read in the posted runnable,
                // so the value shown can be the one after a later tick.
                countdownSeconds--;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownSeconds <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            // Cancelling from the posted runnable stops further ticks once the
                            // final label is shown; onDestroy cancels the timer again in case the
                            // screen closes first.
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdownSeconds + StringDecoder.decode(""));
                        }

                        String brand = Build.BRAND;
                        if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });

                int unusedTemp = 12;
                if((unusedTemp / 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }
        };
        // First run at delay 0 and then every 1000 ms, which yields the 3-second lock traced at
        // countdownSeconds.
        countdownTimer.schedule(timerTask, 0, 1000);

        int unusedTemp = 12;
        if((unusedTemp / 10) < 0){
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Prefers the JSON string extra parsed by fastjson, then a serialized bean; with neither it
     * only shows a toast and leaves signInBean null, which makes renderSignInData finish the
     * screen.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInBean =  JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxSignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (ZjtxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        // Falls back to an empty SceneAdPath so buildAdRequest always has a path to attach.
        Parcelable pathParcel = intent.getParcelableExtra(StringDecoder.decode(""));
        if (pathParcel != null) {
            adPath = (SceneAdPath) pathParcel;
        } else {
            adPath = new SceneAdPath();
        }

        int unusedTemp = 12;
        if((unusedTemp / 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Sends one map event holding the action name plus the reward, coin source and source title
     * taken from signInBean.
     */
    private void trackSignInEvent(String eventName){

        HashMap properties = new HashMap<>();
        properties.put(StringDecoder.decode(""), eventName);
        properties.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        properties.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        properties.put(StringDecoder.decode(""), signInBean.getFromTitle());

        AdStatisticsManager.getInstance(this).trackMapEvent(StringDecoder.decode(""), properties);

        int unusedTemp = 12;
        if((unusedTemp / 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Slides the view vertically from one parent height above to one parent height below over 1200
     * ms with no horizontal movement; fillAfter keeps it at the end position instead of snapping
     * back.
     */
    private void startWinningAnimation() {
        TranslateAnimation winningAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        winningAnim.setDuration(1200);
        winningAnim.setFillAfter(true);
        winningAnimView.startAnimation(winningAnim);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Runs on the main thread; what 1 hides the loading dialog, shows twice the reward (150
     * becomes 300) and relabels the more button, what 2 only hides the loading dialog, and other
     * values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ZjtxSignInDataEvent event){
        if(event == null){
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) context).hideDialog();
                tickerView.setText(String.valueOf(signInBean.getReward()*2));
                moreButton.setText(StringDecoder.decode(""));
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
            default:
                break;
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Clicks on the more button are ignored until countdownSeconds reaches 0. After that, a loaded
     * close ad makes it ask the controller through hasShowCloseAd(3) and leave the exit to
     * showCloseAdEvent; otherwise it finishes at once. Both branches send the same reports.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if(countdownSeconds > 0){
            }else{
                if(closeAdLoaded){
                    ZjtxSignInDialogController.getIns(this).hasShowCloseAd(3);
                }else{
                    finish();
                }
                reportQzxStatistics(StringDecoder.decode(""));
                trackSignInEvent(StringDecoder.decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            trackSignInEvent(StringDecoder.decode(""));
            AdStatisticsManager.getInstance(this).trackIdEvent(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            // The rewarded video is shown only when it has loaded and the worker exists; each
            // other case gets the same no-ad toast.
            if(doubleAdLoaded){
                if(doubleAdWorker != null){
                    doubleAdWorker.showAd(this);
                }else {
                    //提示无广告
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            }else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        String brand = Build.BRAND;
        if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Views are looked up before parseIntentExtras and renderSignInData because rendering writes
     * to the ticker, head image and animation view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);

        doubleAdLoaded = false;
        closeAdLoaded = false;
        // Kept so ad callbacks, which run in anonymous classes, can reach this activity as a
        // BaseActivity for the loading dialog and the controller.
        context = this;

        dialogContent = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // Loads the ticker's typeface from an app asset; a missing asset makes createFromAsset
        // throw.
        Typeface face = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(face);
        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        // Registers before any ad or controller call so that no data or close-ad event is lost;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        parseIntentExtras();

        //先渲染数据
        renderSignInData();

        //领取加倍的激励广告，默认加载
        loadDoubleAd();

        //加载流量横幅广告
        loadBannerAd();

        //默认加载关闭激励
        loadCloseAd();

        //倒计时
        startCountdown();

        reportQzxStatistics(StringDecoder.decode(""));

        String brand = Build.BRAND;
        if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Releases all three ad workers, stops the countdown so no posted update reaches a destroyed
     * screen, and unregisters from the bus to match onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }

        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }

        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);

        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The back key is consumed, so the screen can only be left through the buttons, the close ad
     * or a close event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for(int i=0; i<10; i++){
            }
            return true;
        }

        boolean unusedResult = super.onKeyDown(keyCode, event);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return unusedResult;
    }

    /**
     * Public, and called from the banner's onAdLoaded; it makes the banner's background visible
     * and plays its enter animation.
     */
    public void openFlowAdAnimation() {
        View flowAdView = findViewById(R.id.sceneAdSd_ad_bg);
        flowAdView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        flowAdView.startAnimation(animation);

        String brand = Build.BRAND;
        if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Runs on the main thread. For what 1 with isShow 1 it plays the close ad and makes the dialog
     * content INVISIBLE (it keeps its layout space), leaving the finish to the ad's onAdClosed.
     * Any other isShow, a missing worker or what 2 finishes right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(ZjtxSignInShowAdEvent event){
        if(event == null){

            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if(event.getData().getIsShow() == 1){
                    if(closeAdWorker != null){
                        closeAdWorker.showAd(this);
                        dialogContent.setVisibility(View.INVISIBLE);
                    }else{
                        finish();
                    }
                }else {
                    finish();
                }
                break;
            case 2: //直接关闭弹窗
                finish();
                break;
            default:
                break;
        }

        String brand = Build.BRAND;
        if("".equals(brand) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
