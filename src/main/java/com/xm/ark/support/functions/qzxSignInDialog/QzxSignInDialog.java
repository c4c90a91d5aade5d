/*
 * Shows a sign-in reward screen as an activity and earns extra reward through ads. onCreate first
 * finds the views, reads a serialized QzxSignInDialogBean and an ad path from the intent, and
 * fills either a three-day sign layout or a thirty-day layout split by new or returning user. It
 * then starts three ad workers: double reward, bottom banner and close. Watching the double ad to
 * the end posts a doubling request through SignInDialogController. The outcome comes back as a
 * SignInDataEvent on the main thread and updates the screen. A one-second countdown keeps the
 * "more" button inactive for about three seconds, and the back key is swallowed, so the screen
 * closes only through its buttons.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Holds the bean for the whole lifetime of the screen; every populate, statistics and click path
 * reads dialogBean, so it must be set by readIntentExtras before those run.
 */
public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {
    private QzxSignInDialogBean dialogBean;
    private TextView doubleBtn;
    private Button moreBtn;
    private Context context;
    /**
     * Intent extra key names; readIntentExtras reads the bean under CONFIG_JSON_OBJECT.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    private TickerView tickerView;

    //双倍奖励
    private static final String TAG = StringDecoder.decode("");
    /**
     * Scene identifiers passed to SceneAdRequest for the double-reward and banner workers.
     */
    private static final String doubleAdScene = StringDecoder.decode("");
    private static final String bannerAdScene = StringDecoder.decode("");
    /**
     * Set to true only by the double ad's onAdLoaded; both reward buttons check it before calling
     * showAd.
     */
    private AdWorker doubleAdWorker;
    private boolean doubleAdLoaded;

    private Timer countdownTimer;
    private Handler uiHandler;
    /**
     * Seconds left before the "more" button works; startCountdown decrements it and onClick
     * ignores that button while it is above zero.
     */
    private int countdown = 4;


    private LinearLayout adLayout;

    /**
     * A value of 0 hides the ad area and any other value shows it; the change is posted through
     * runOnUiThread, so the banner callbacks can call it from any thread.
     */
    private void setAdLayoutVisible(final int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Runs only when the bean exists and asks for a double reward, and builds the worker at most
     * once. If the bean is absent, the double button and the three-day button keep their layout
     * visibility.
     */
    private void loadDoubleAd() {
        if (dialogBean != null && dialogBean.isShowDouble()) {
            if (doubleAdWorker == null) {
                SceneAdRequest adRequest = new SceneAdRequest(doubleAdScene);
                applyAdPath(adRequest);
                doubleAdWorker = new AdWorker(QzxSignInDialog.this, adRequest, null, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        doubleAdLoaded = true;
                        // Reveals the double and three-day buttons only after an ad is actually
                        // available to show.
                        setButtonsVisible(1);
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onRewardFinish() {
                        // Hides the buttons so the reward cannot be claimed twice. It then shows
                        // the loading dialog, which handleEvent hides once the server result
                        // arrives as a SignInDataEvent.
                        setButtonsVisible(0);
                        ((BaseActivity) context).showDialog();
                        SignInDialogController.getIns(context).postDouble();
                    }

                    @Override
                    public void onVideoFinish() {
                    }

                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdShowFailed() {
                    }
                });
                doubleAdWorker.startLoad();
            }
        }
    }

    /**
     * An empty or null error is replaced with a default value. Reports are sent only for the
     * three-day case or for a new user, and the three-day tag wins when both hold. Any exception
     * from building the JSON or from sending the request is discarded.
     */
    private void reportSignStatistics(String event, String adError) {
        if (adError == null || adError.isEmpty()) {
            adError = StringDecoder.decode("");
        }
        try {
            if(dialogBean.getHasSign3DayWithDay() != 0 || dialogBean.getIsNewUser() == 1) {
                JSONObject object = new JSONObject();

                if(dialogBean.getHasSign3DayWithDay() != 0) {
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if(dialogBean.getIsNewUser() == 1) {
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                // 错误字段处理
                if(event.equals(StringDecoder.decode(""))) {
                    object.put(StringDecoder.decode(""), adError);
                }

                QzxSignInDialogController.getIns(context).requestQzxStatistics(event, object);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Every ad request goes through here so it carries the path read from the intent.
     */
    private void applyAdPath(SceneAdRequest adRequest) {
        adRequest.setAdPath(adPath);
    }

    //关闭广告
    private AdWorker closeAdWorker;
    private boolean closeAdLoaded;
    private SceneAdPath adPath;

    /**
     * The worker is created once, but startLoad runs on every call. Closing the close ad, or
     * failing to show it, finishes the activity, so the close button leaves either through the ad
     * or directly.
     */
    private void loadCloseAd() {
        if (closeAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode(""));
            applyAdPath(adRequest);
            closeAdWorker = new AdWorker(QzxSignInDialog.this, adRequest, null, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    closeAdLoaded = true;
                }

                @Override
                public void onAdClosed() {
                    finish();
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }
            });

        }
        closeAdWorker.startLoad();
    }

    // 底部banner
    private AdWorker bannerAdWorker;

    /**
     * Loads into the xmSceneAdContainer view and shows the banner as soon as it loads. A close, a
     * load failure or a show failure collapses the ad area through setAdLayoutVisible(0), and a
     * click is sent to trackRewardEvent.
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(bannerAdScene);
            applyAdPath(adRequest);
            bannerAdWorker = new AdWorker(QzxSignInDialog.this, adRequest, adWorkerParams, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    if (bannerAdWorker != null) {
                        bannerAdWorker.showAd(QzxSignInDialog.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    setAdLayoutVisible(0);

                }

                @Override
                public void onAdClicked() {
                    trackRewardEvent(StringDecoder.decode(""));
                }

                @Override
                public void onVideoFinish() {

                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdShowFailed() {
                    setAdLayoutVisible(0);

                }

                @Override
                public void onStimulateSuccess() {

                }
            });
            bannerAdWorker.startLoad();
        }
    }

    @Override
    public void finish() {
        // Passing 0 and 0 removes the exit animation so the dialog-style screen disappears at
        // once.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Delivered on the main thread because onCreate registers this activity with the default
     * EventBus. Code 1 means the doubling succeeded and code 2 means the other outcome; both hide
     * the loading dialog that onRewardFinish showed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {

            case 1:
                ((BaseActivity) context).hideDialog();
                // For a reward of 50, the three-day layout toasts the formatted 100 and removes
                // its button; otherwise the ticker rolls to 100 and the "more" button text
                // changes.
                if (dialogBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, String.format(StringDecoder.decode(""), 2 * dialogBean.getReward(), RewardUnitUtils.resolveRewardUnit()), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);

                } else {
                    tickerView.setText(String.valueOf(2 * dialogBean.getReward()));
                    moreBtn.setText(StringDecoder.decode(""));
                }

                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Same 0/other convention as setAdLayoutVisible, applied to the double button and the
     * three-day button together. It runs directly on the calling thread rather than through
     * runOnUiThread.
     */
    private void setButtonsVisible(int visible) {

        doubleBtn.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleBtn.setText(StringDecoder.decode(""));
        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends one analytics event whose map holds the given event id, the reward amount, the coin
     * source and the source title from the bean.
     */
    private void trackRewardEvent(String eventId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), eventId);
        map.put(StringDecoder.decode(""), String.valueOf(dialogBean.getReward()));
        map.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        map.put(StringDecoder.decode(""), dialogBean.getFromTitle());



        AdStatisticsManager.getInstance(QzxSignInDialog.this).trackMapEvent(StringDecoder.decode(""), map);


    }


    /**
     * The task first runs with no delay and then every 1000 ms. Starting from 4, ticks at 0, 1, 2
     * and 3 seconds give 3, 2, 1 and 0. The first three show the number on the "more" button; at 0
     * the text is replaced and the timer is cancelled. The decrement happens on the timer thread,
     * while the text update is posted to the handler created here on the main thread.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        uiHandler = new Handler();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdown--;

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown <= 0) {
                            //倒计时结束，处理结束后的逻辑
                            //更新UI显示文本
                            moreBtn.setText(StringDecoder.decode(""));
                            // 关闭定时器
                            countdownTimer.cancel();

                        } else {

                            moreBtn.setText(countdown + StringDecoder.decode(""));
                        }
                    }
                });
            }
        };

        // 启动定时器，每秒执行一次timerTask
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * A missing bean only shows a toast and leaves dialogBean null, so populateView then closes
     * the screen. A missing path falls back to a new SceneAdPath, so applyAdPath always has a path
     * object to set.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            dialogBean = (QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
        if (parcelableExtra != null) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }
    }

    /**
     * Finishes and returns when the bean is null, so none of the layout branches below see a
     * missing bean.
     */
    private void populateView() {
        if (dialogBean == null) {
            finish();
            return;
        }
        final ImageView headImage = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        ImageLoader.getInstance().loadImage(dialogBean.getHeadImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (headImage != null) {
                    headImage.setImageBitmap(loadedImage);
                }
            }
        });
        String numberText = String.valueOf(dialogBean.getReward());
        // The format is built around the reward's digit count (3 for a reward of 120) and applied
        // to 0, then set with animation off. The next call sets the real reward so the ticker
        // rolls up from that starting text.
        tickerView.setText(String.format(StringDecoder.decode("") + numberText.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(numberText);

        // 根据不同的参数，填充不同的页面
        if (dialogBean.getHasSign3DayWithDay() != 0) { //是否是3日签到
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);
            TextView sceneadsdk_3daySign_sign = findViewById(R.id.sceneadsdk_3daySign_sign);
            TextView sceneadsdk_3daySign_title = findViewById(R.id.sceneadsdk_3daySign_title);
            ForegroundColorSpan textColor = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            // The day count is formatted into the label, and only the character at index 3 (the
            // fourth character) gets the colour span.
            SpannableString spannableStr = new SpannableString(String.format(StringDecoder.decode(""), dialogBean.getHasSign3DayWithDay()));
            spannableStr.setSpan(textColor, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sceneadsdk_3daySign_sign.setText(spannableStr);
            sceneadsdk_3daySign_title.setText(dialogBean.getSign3DayTitle());
            final ImageView headImage3daySign = (ImageView) findViewById(R.id.sceneadsdk_reward_3daySignImage);
            // The image URL comes from the bean's format string filled with the same day count.
            String format = String.format(dialogBean.getSign3DayFormat(), dialogBean.getHasSign3DayWithDay());
            ImageLoader.getInstance().loadImage(format, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (headImage3daySign != null) {
                        headImage3daySign.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);
            //判断是否是新用户
            if (dialogBean.getIsNewUser() == 1) {
                //是新用户
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);//新用户布局展示
                findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);
                // Moves the ticker row down by 3 px; setMargins takes raw pixels, not dp, despite
                // the variable name.
                int rightDp = 3;
                LinearLayout sceneAdSdk_ticker_layout = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sceneAdSdk_ticker_layout.getLayoutParams();
                params.setMargins(0, rightDp, 0, 0);
                sceneAdSdk_ticker_layout.setLayoutParams(params);

                TextView sceneadsdk_newUser_rewardTitle = (TextView) findViewById(R.id.sceneadsdk_newUser_rewardTitle);
                sceneadsdk_newUser_rewardTitle.setText(dialogBean.getRewardTitle());


                final ImageView headImage1 = (ImageView) findViewById(R.id.sceneadsdk_reward_image);
                ImageLoader.getInstance().loadImage(dialogBean.getRewardImageUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (headImage1 != null) {
                            headImage1.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else {
                //不是新用户
                TextView signInTitle = (TextView) findViewById(R.id.sceneadsdk_signInTitle);
                signInTitle.setText(dialogBean.getSignInTitle());
                TextView tipText = (TextView) findViewById(R.id.sceneadsdk_tipText);
                tipText.setText(highlightNumber(dialogBean.getTipText()));

                TextView redPackNumber = (TextView) findViewById(R.id.sceneadsdk_redPageNumber);
                // The red-pack count is shown only when non-zero; zero hides the view entirely.
                if (dialogBean.getRedPackNumber() != 0) {
                    redPackNumber.setText(StringDecoder.decode("") + dialogBean.getRedPackNumber());
                    redPackNumber.setVisibility(View.VISIBLE);
                } else {
                    redPackNumber.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 识别第一个数字，设置高亮颜色
     */
    public SpannableString highlightNumber(String text) {
        // Null or empty input returns an empty span without compiling the pattern.
        if (text == null || text.isEmpty()) {
            return new SpannableString("");
        }
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher = pattern.matcher(text);
        SpannableString spannableString = new SpannableString(text);
        if (matcher.find()) {
            String number = matcher.group();
            // The start comes from the first occurrence of the matched text, not from the matcher
            // position. For example, a match "12" in "a12b" gives start 1 and end 3, so the colour
            // covers exactly those two characters.
            int start = text.indexOf(number);
            int end = start + number.length();

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks on "more" before the countdown reaches zero do nothing. After that, the screen
        // reports, closes and logs the event.
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (countdown <= 0) {
                reportSignStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
                finish();
                trackRewardEvent(StringDecoder.decode(""));
            }
        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            trackRewardEvent(StringDecoder.decode(""));
            AdStatisticsManager.getInstance(this).trackIdEvent(dialogBean.getFromTitle(), StringDecoder.decode(""), "");
            // The ad is shown only if the double worker exists and has loaded; otherwise a "no ad"
            // tip toast appears and the screen stays open.
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.showAd(QzxSignInDialog.this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }

        } else if (view.getId() == R.id.sceneAdSd_activity_btn) {
            // Wraps the bean's jump URL in a nested JSON launch request for ExternalLaunchHelper.
            // A JSON or launch failure is ignored, and the report and finish below still run.
            try {
                String jumpUrl = dialogBean.getJumpUrl();
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(""), StringDecoder.decode("") + jumpUrl);

                JSONObject externalInfo = new JSONObject();
                externalInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                externalInfo.put(StringDecoder.decode(""), object);
                ExternalLaunchHelper.handleLaunchRequest(context, externalInfo.toString());
            } catch (Exception e) {

            }
            reportSignStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();

        } else if (view.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.showAd(QzxSignInDialog.this);

            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
            reportSignStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (view.getId() == R.id.sceneAdSdk_close) {
            reportSignStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            if (closeAdLoaded && closeAdWorker != null) {
                closeAdWorker.showAd(QzxSignInDialog.this);

            } else {
                finish();

            }
        }
        // Every click, including ignored "more" clicks, is passed to the click-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        // Stays false until the double ad reports onAdLoaded, so the reward buttons cannot show an
        // ad that has not loaded.
        doubleAdLoaded = false; //默认无双倍奖励功能
        context = this;
        // 获取TickerView的引用
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // 加载自定义数字字体

        Typeface customFont = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(customFont);


        doubleBtn = findViewById(R.id.sceneAdSd_double_btn);
        doubleBtn.setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);

        moreBtn = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreBtn.setOnClickListener(this);

        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        RewardUnitUtils.applyRewardUnit((TextView) findViewById(R.id.general_winning_unit1));
        // Registered before the double ad loads, so the result of any reward doubling reaches
        // handleEvent.
        EventBus.getDefault().register(this);
        //解析传递进来的参数
        readIntentExtras();
        //绑定到视图
        populateView();
        //加载双倍奖励广告
        loadDoubleAd();

        //加载底部banner广告
        loadBannerAd();

        loadCloseAd();

        highlightNumber("");

        startCountdown();
        reportSignStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onDestroy() {
        // Releases all three ad workers and cancels the countdown so no further posts reach
        // moreBtn. It also unregisters from EventBus to balance the register call in onCreate.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed without calling super, so the screen can only be left through
        // its close, more or activity buttons, or through the close ad's callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理返回键按下事件

            // 如果不希望执行默认的返回键功能，则不调用super方法
            return true;
        }

        // 继续处理其他按键事件
        return super.onKeyDown(keyCode, event);
    }


}
