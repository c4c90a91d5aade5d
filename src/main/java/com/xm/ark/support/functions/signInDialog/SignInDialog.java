/*
 * Shows a sign-in reward dialog as an activity in one of two modes chosen from the launching
 * intent: a seven-day streak view with a countdown on the bottom button, or a three-day view when
 * the parsed day count is 1 to 3. onCreate reads the intent, binds the reward and mode views, then
 * starts up to four AdWorker instances (double-reward, banner, interstitial close and the Jdd
 * award video), which all share one SceneAdPath. Button clicks show a loaded ad or ask
 * SignInDialogController for a decision. The answers come back as EventBus events handled on the
 * main thread, which update the ticker, show the close ad or finish. Ready flags set by load
 * callbacks gate the double, video and close ads, and onDestroy releases the workers, timer and
 * EventBus registration.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 签到、三天签到主弹窗
 */
public class SignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String spareTag = StringDecoder.decode("");
    public static final String CONFIG = StringDecoder.decode("");//签到dialog配置参数
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");//以序列化对象的形式传递签到dialog的配置参数
    public static final String CONFIG_STRING = StringDecoder.decode("");//以json序列化字符串形式传递签到dialog的配置参数

    private static final String doubleAdSlot = StringDecoder.decode("");//加倍广告位
    private static final String bannerAdSlot = StringDecoder.decode("");//banner广告位
    private static final String closeAdSlot = StringDecoder.decode("");//插屏广告位
    private static final String jddAdSlot = StringDecoder.decode("");//京东联盟广告位

    private LinearLayout adLayout;
    private Context context;
    private TextView doubleButton;//加倍按钮
    private TextView videoAdButton;//视频按钮
    private Button moreButton;//底部领取或关闭按钮
    private Timer countdownTimer;//倒计时
    /**
     * Stays 0 in three-day mode because the countdown never starts there, so the bottom button
     * responds to clicks at once.
     */
    private int countdownSeconds = 0;//倒计时时间
    private View winningAnimImg;

    private SignInDialogBean signInBean; //签到所需参数
    private SceneAdPath adPath;

    /**
     * 签到天数节点的控件id
     */
    private int[] signPointIds = new int[]{0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};

    //连续签到
    private int[] threeCountPointIds = new int[]{R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2};

    //加倍广告是否获取成功
    private boolean doubleAdReady;
    //视频广告是否获取成功
    private boolean videoAdReady;
    //插屏广告是否获取成功
    private boolean closeAdReady;
    private RelativeLayout winningContent;
    private TickerView rewardTicker;
    private Handler uiHandler;//用于主线程更新视图
    private ImageView headImage;
    private AdWorker bannerAdWorker;//banner广告
    private AdWorker doubleAdWorker;//双倍广告
    private AdWorker closeAdWorker;//插屏广告
    private AdWorker videoAdWorker;//京东接口视频广告
    /**
     * Parsed from the bean in readIntentData. Values 1 to 3 switch on three-day mode; 0, which is
     * both the default and what a failed parse leaves, selects the seven-day view, as does any
     * other value.
     */
    private int threeCountSignDays = 0;//三天连续签到，签到天数

    /**
     * 加倍按钮的显示 与 隐藏
     * @param visible 0 隐藏，其他显示
     */
    private void setDoubleBtnVisibility(int visible) {
        // In three-day mode the double button is left untouched, so the double ad's load and
        // reward callbacks cannot show it.
        if (hasSignedThreeTimes()) {
            return;
        }
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
    }

    /**
     * 签到上报
     *
     * @param from 签到上报来源方式
     */
    private void reportSignEvent(String btnTitle, String from) {
        // Reports only in three-day mode: the day count, button title and source are packed into a
        // JSON object whose text is formatted into a launch request and handed to
        // ExternalLaunchHelper.
        if (threeCountSignDays > 0 && threeCountSignDays <= 3) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decode(""), threeCountSignDays);
                obj.put(StringDecoder.decode(""), btnTitle);
                obj.put(StringDecoder.decode(""), from);
                ExternalLaunchHelper.handleLaunchRequest(this, String.format(StringDecoder.decode(""), obj.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化加倍广告管理对象
     */
    private void initDoubleAdWorker() {
        // No double ad is prepared in three-day mode or when the bean disables doubling; the null
        // check keeps a repeated call from creating a second worker.
        if (hasSignedThreeTimes()) {
            return;
        }
        if (doubleAdWorker == null && signInBean.showDouble()) {
            doubleAdWorker = new AdWorker(this, createAdRequest(doubleAdSlot), null, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // Readiness is recorded before the button appears, so a click on it finds the
                    // ad ready.
                    SignInDialog.this.doubleAdReady = true;
                    setDoubleBtnVisibility(1);
                }

                @Override
                public void onRewardFinish() {
                    // After the rewarded video the button is hidden to block a second claim, a
                    // loading dialog is shown and the controller is asked to post the double. Its
                    // answer arrives as a SignInDataEvent in handleEvent, which hides the dialog
                    // again.
                    setDoubleBtnVisibility(0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();
                }
            });
            doubleAdWorker.startLoad();
        }
    }

    /**
     * 倒计时结束前button 显示剩余秒数，结束后显示领取文案
     */
    private void startCountdown() {
        // The count starts at 4 and the first tick runs with no delay, so the button reads 3, 2, 1
        // at one-second steps and switches to the claim text on the fourth tick, about three
        // seconds in. onClick ignores the bottom button until the count reaches 0.
        countdownSeconds = 4;
        countdownTimer = new Timer();
        // The Handler is created here on the main thread so that the timer thread can post view
        // updates to it.
        uiHandler = new Handler();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the timer thread; only the text change is posted to the UI
                // handler.
                countdownSeconds--;
                uiHandler.post(() -> updateCountdownText());
            }

            private void updateCountdownText() {
                if (countdownSeconds <= 0) {
                    moreButton.setText(StringDecoder.decode(""));
                    // Once the final text is set the timer has no more work. onDestroy also
                    // cancels it in case the activity ends first.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                } else {
                    moreButton.setText(countdownSeconds + StringDecoder.decode(""));
                }
            }
        };
        countdownTimer.schedule(task, 0, 1000L);
    }

    /**
     * 设置中奖动画图片的位移效果
     */
    private void startTranslateAnimation() {
        // 水平方向相对自身，竖直方向相对父布局
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -1f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f);
        // 动画时间
        mTranslateAnimation.setDuration(1200);
        // 保持动画结束时的状态
        mTranslateAnimation.setFillAfter(true);
        // 启动动画效果
        winningAnimImg.startAnimation(mTranslateAnimation);
    }

    private SceneAdRequest createAdRequest(String slotId) {
        // Every ad worker builds its request here, so all four slots carry the same SceneAdPath
        // read from the intent.
        SceneAdRequest request = new SceneAdRequest(slotId);
        request.setAdPath(adPath);
        return request;
    }

    private void readIntentData() {
        // The JSON string extra wins over the serialized bean when both are present. With neither,
        // a toast is shown and signInBean stays null, which bindRewardViews turns into finish.
        Intent intent = getIntent();
        // 首先解析json形式
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), SignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {//解析序列化对象
            signInBean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(SignInDialog.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        // A missing path parcel falls back to an empty SceneAdPath, so createAdRequest always has
        // a path object to attach.
        Parcelable parcelable = intent.getParcelableExtra(StringDecoder.decode(""));
        if (parcelable != null) {
            adPath = (SceneAdPath) parcelable;
        } else {
            adPath = new SceneAdPath();
        }

        // Any failure here, including a null bean or a non-numeric count, is swallowed and leaves
        // threeCountSignDays at 0, which means the seven-day view.
        try {
            //解析三天连续签到的天数
            threeCountSignDays = Integer.valueOf(signInBean.getSign3WithCount());
        } catch (Exception e) {
        }
    }

    /**
     * 上报联盟统计数据
     */
    private void reportQzxStatistics(String from) {
        // One extra field is always sent and a second is added only for one particular source.
        // Errors from building or sending the report are swallowed, so reporting cannot interrupt
        // the dialog.
        try {
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (from.equals(StringDecoder.decode(""))) {
                extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            //点击福利按钮 | 首次显示弹窗，上报打开弹窗联盟日志
            QzxSignInDialogController.getIns(context).requestQzxStatistics(from, extra);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化Banner广告管理对象
     */
    private void loadBannerAd() {
        // Guards against a second worker. The banner is placed into the xmSceneAdContainer view.
        if (bannerAdWorker != null) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        bannerAdWorker = new AdWorker(this, createAdRequest(bannerAdSlot), params, new AdLoadListener() {
            @Override
            public void onAdFailed(String msg) {
                // A load failure, a show failure and closing the banner all collapse the whole ad
                // area.
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdLoaded() {
                // The banner is shown as soon as it loads, without a ready flag, and its
                // background is animated in. The null check covers a callback that arrives after
                // onDestroy has cleared the field.
                if (bannerAdWorker != null) {
                    bannerAdWorker.showAd(SignInDialog.this);
                    openFlowAdAnimation();
                }
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdShowFailed() {
                setAdLayoutVisible(0);
            }

            @Override
            public void onAdClicked() {
                // Banner clicks are counted through reportStatistics under their own position.
                reportStatistics(StringDecoder.decode(""));
            }

            @Override
            public void onAdClosed() {
                setAdLayoutVisible(0);
            }
        });
        bannerAdWorker.startLoad();
    }

    /**
     * 是否处于三天连续签到模式
     */
    private boolean hasSignedThreeTimes() {
        // True only for day counts 1 to 3. Despite the name, it marks three-day mode, not a
        // completed third sign-in.
        boolean result = threeCountSignDays > 0 && threeCountSignDays <= 3;
        return result;
    }

    /**
     * 显示连续签到样式界面
     */
    private void showThreeCountSignIn() {
        // Logs that this view is shown, with an empty source. reportSignEvent's range check passes
        // here because this method runs only in three-day mode.
        reportSignEvent(StringDecoder.decode(""), "");
        findViewById(R.id.sceneadsdk_signIn_3count).setVisibility(View.VISIBLE);
        //标题图片
        headImage.setImageResource(threeCountSignDays == 3 ? R.mipmap.sceneadsdk_signin_title_sign_success : R.mipmap.sceneadsdk_signin_title_sign);
        // The video button is shown whether or not the award ad has loaded; a click before the ad
        // loads only gives a toast.
        videoAdButton.setVisibility(View.VISIBLE);
        String rewardUnit;//金币单位
        // Falls back to a fixed unit when the SDK has no scene params, and to another fixed text
        // when the configured unit is empty.
        if (AdSdkEntry.getSceneAdParams() != null) {
            rewardUnit = AdSdkEntry.getSceneAdParams().getRewardUnit();
        } else {
            rewardUnit = StringDecoder.decode("");
        }
        videoAdButton.setText(String.format(StringDecoder.decode(""), TextUtils.isEmpty(rewardUnit) ? StringDecoder.decode("") : rewardUnit));

        TextView signInTxt = findViewById(R.id.sceneadsdk_signInTxt);
        // Day 3 uses a final text and shows the top close button wired to onClick. Days 1 and 2
        // instead format the day count into smaller text.
        if (threeCountSignDays == 3) {
            signInTxt.setText(Html.fromHtml(StringDecoder.decode("")));
            moreButton.setText(StringDecoder.decode(""));
            View closeBtn = findViewById(R.id.iv_dialog_close_btn);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(this);
        } else {
            String html = String.format(StringDecoder.decode(""), threeCountSignDays);
            signInTxt.setTextSize(13f);
            signInTxt.setText(Html.fromHtml(html));
        }
        // There are two numbered points, and point n is lit once the count reaches n: day 2 lights
        // both, day 1 only the first. The third day is drawn by the red pack image below.
        for (int index = 0; index < threeCountPointIds.length; index++) {
            TextView signPoint = findViewById(threeCountPointIds[index]);
            signPoint.setText(String.valueOf(index + 1));
            // A bad colour string only skips styling of this one point.
            try{
                if (threeCountSignDays >= index + 1) {
                    //设置背景颜色改变
                    signPoint.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    signPoint.setTextColor(Color.parseColor(StringDecoder.decode("")));
                } else {
                    signPoint.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    signPoint.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ImageView redPackImage = findViewById(R.id.iv_sign_3day_point3);
        // The red pack shows as opened on day 3; otherwise the award image is used.
        redPackImage.setBackgroundResource(threeCountSignDays == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);
        // Pulses between 90% and 120% of its size around its centre, 300 ms each way, reversing
        // without end.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        redPackImage.setAnimation(scaleAnim);
    }

    /**
     * 初始化京东联盟视频广告
     */
    private void loadJddAwardAd() {
        // Created in both modes because onCreate calls this unconditionally, but only the
        // three-day video button shows the ad.
        if (videoAdWorker != null) {
            return;
        }
        videoAdWorker = new AdWorker(this, createAdRequest(jddAdSlot), null, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                videoAdReady = true;
            }

            @Override
            public void onRewardFinish() {
                // Hiding the button is posted to the UI thread rather than assuming which thread
                // runs the ad callback. The award result comes back as a SignInJddDataEvent
                // handled in showJddAward.
                runOnUiThread(() -> hideVideoButton());
                SignInDialogController.getIns(context).postJddSignInThreeTimesAward();
            }

            private void hideVideoButton() {
                videoAdButton.setVisibility(View.GONE);
            }
        });
        videoAdWorker.startLoad();
    }

    /**
     * 插屏广告管理对象初始化
     */
    private void loadCloseAd() {
        if (closeAdWorker != null) {
            return;
        }
        // Closing the interstitial ends the activity. showCloseAdEvent hides the dialog content
        // while the ad is on screen.
        closeAdWorker = new AdWorker(this, createAdRequest(closeAdSlot), null, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                closeAdReady = true;
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        closeAdWorker.startLoad();
    }

    /**
     * 埋点统计
     *
     * @param position 位置
     */
    private void reportStatistics(String position) {
        // Each tracked click carries its position plus the bean's reward, coin source and source
        // title, all sent as one map event.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), position);
        map.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        map.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        map.put(StringDecoder.decode(""), signInBean.getFromTitle());

        AdStatisticsManager.getInstance(this).trackMapEvent(StringDecoder.decode(""), map);
    }

    /**
     * 设置广告根布局的显示状态
     * @param visible 0 隐藏，其他显示
     */
    private void setAdLayoutVisible(int visible) {
        // Posted to the UI thread because the banner callbacks call this method directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 绑定奖励数值及签到界面
     */
    private void bindRewardViews() {
        // Without a bean nothing can be shown, so the activity ends. onCreate checks the same
        // field afterwards and skips ad loading.
        if (signInBean == null) {
            finish();
            return;
        }

        // The ticker first gets, without animation, a format string built around the reward's
        // digit count (3 for a reward of 150) and applied to 0. It then gets the real value, so it
        // animates from that start value to the reward.
        String reward = String.valueOf(signInBean.getReward());
        String textHint = StringDecoder.decode("");
        String text = String.format(textHint + reward.length() + StringDecoder.decode(""), 0);
        rewardTicker.setText(text, false);
        rewardTicker.setText(reward);
        TextView unitTextView = findViewById(R.id.general_winning_unit1);
        // An explicit unit in the bean overrides the SDK's default unit.
        if (signInBean.getRewardUnit() != null) {
            unitTextView.setText(signInBean.getRewardUnit());
        } else {
            RewardUnitUtils.applyRewardUnit(unitTextView);
        }
        if (threeCountSignDays > 0 && threeCountSignDays <= 3) {
            showThreeCountSignIn();
        } else {//签到
            showSignInDays();
        }
        // The top image slides from one parent height above its place to one below over 1200 ms
        // and stays where it ends.
        startTranslateAnimation();

        //签到弹框显示成功之后，传入配置的window_name上报日志
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            AdStatisticsManager.getInstance(getApplicationContext()).trackSimpleEvent(signInBean.getWindowName());
        }
    }

    /**
     * 显示签到的天数
     */
    private void showSignInDays() {
        // Seven-day mode. The success title is shown when the bean offers doubling.
        findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }
        TextView signInTxt = findViewById(R.id.sceneadsdk_signInTxt);
        // On day 7, the single character at offset 5 of the formatted text is highlighted. These
        // span offsets depend on the layout of the formatted text.
        if (signInBean.getSignDay() == 7) {
            // 本次签到第7天
            ForegroundColorSpan fontHighLight = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            SpannableString sContinuesDay = new SpannableString(String.format(Locale.CHINA, StringDecoder.decode(""), 7));
            sContinuesDay.setSpan(fontHighLight, 5, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            signInTxt.setText(sContinuesDay);
        } else {
            // 本次不是第7天
            ForegroundColorSpan fontHighLight = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan fontHighLight2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            // Other days format the day, the total of 7 and an optional money part. Fixed spans
            // colour offsets 2 and 8; when rmb is set, offsets 11 up to 11 plus its length are
            // coloured too, so rmb "5" colours 11 to 12.
            SpannableString sContinuesDay = new SpannableString(String.format(Locale.CHINA, StringDecoder.decode(""), signInBean.getSignDay(), 7, signInBean.getRmb() == null ?
                    StringDecoder.decode("") : StringDecoder.decode("") + signInBean.getRmb() + StringDecoder.decode("")));
            sContinuesDay.setSpan(fontHighLight, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sContinuesDay.setSpan(fontHighLight2, 8, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInBean.getRmb() != null) {
                //金额区间变色
                sContinuesDay.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 11, 11 + signInBean.getRmb().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signInTxt.setText(sContinuesDay);
        }
        // Points 1 to 6 are lit up to and including signDay. Index 0 of signPointIds is a
        // placeholder, so the loop index equals the day; day 7 is the red pack image handled next.
        for (int i = 1; i <= 6; i++) {
            TextView signPoint = findViewById(signPointIds[i]);
            signPoint.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                signPoint.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                //set text color
                signPoint.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                //set text color
                signPoint.setTextColor(Color.parseColor(StringDecoder.decode("")));
                signPoint.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }
        final ImageView redPackImage = findViewById(R.id.sign_point7);
        // A configured red pack URL takes precedence over the local gift images. The loaded bitmap
        // is set as the image, not the background.
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (redPackImage != null) {
                        redPackImage.setImageBitmap(loadedImage);
                    }
                }
            });
        } else if (signInBean.getSignDay() == 7) {
            redPackImage.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
        } else {
            redPackImage.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
        }
        // The countdown runs only in this mode, which is why the bottom button responds at once in
        // three-day mode.
        startCountdown();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 suppresses the activity's closing transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 翻倍领取弹出框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent signInDataEvent) {
        if (signInDataEvent == null) {
            return;
        }
        // what 1 is the result of the double claim: the loading dialog is hidden and the ticker
        // shows twice the reward, so 150 becomes 300. what 2 only hides the dialog. In three-day
        // mode, case 1 returns before changing anything.
        switch (signInDataEvent.getWhat()) {
            case 1:
                if (hasSignedThreeTimes()) {
                    return;
                }
                ((BaseActivity) context).hideDialog();
                rewardTicker.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The checks below are separate ifs, but each matches a different view id, so a click runs
        // at most one branch before it is tracked.
        if (id == R.id.sceneAdSd_more_btn) {
            //签到满三天
            if (threeCountSignDays == 3) {
                reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                ExternalLaunchHelper.handleLaunchRequest(this,
                        StringDecoder.decode(""));
                finish();
            } else {
                //点击领取红包 |关闭签到弹窗 刷新状态
                if (countdownSeconds <= 0) {
                    //如果显示关闭的时候，有插屏广告
                    if (closeAdReady) {
                        // With an interstitial loaded, the controller decides whether to show it
                        // and answers with a SignInShowAdEvent; otherwise the dialog closes at
                        // once. The reports below run in both cases.
                        SignInDialogController.getIns(this).hasShowCloseAd(3);
                    } else {
                        finish();
                    }
                    reportQzxStatistics(StringDecoder.decode(""));
                    reportStatistics(StringDecoder.decode(""));
                    reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }

        if (id == R.id.sceneAdSd_double_btn) {
            //加倍领取，观看视频广告
            reportStatistics(StringDecoder.decode(""));
            AdStatisticsManager.getInstance(this).trackIdEvent(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            // Without a loaded double ad, the click only shows a toast.
            if (doubleAdReady && doubleAdWorker != null) {
                doubleAdWorker.showAd(SignInDialog.this);
            } else {
                ToastUtils.showSingleToast(SignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }

        if (id == R.id.sceneAdSd_video_ad_btn) {
            //连续签到三天点击激励视频观看广告
            reportStatistics(StringDecoder.decode(""));
            AdStatisticsManager.getInstance(this).trackIdEvent(signInBean.getFromTitle(), StringDecoder.decode(""),
                    "");
            // The award video follows the same pattern, and the sign event is reported whether or
            // not the ad is shown.
            if (videoAdReady && videoAdWorker != null) {
                videoAdWorker.showAd(SignInDialog.this);
            } else {
                ToastUtils.showSingleToast(SignInDialog.this, StringDecoder.decode(""));
            }
            reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        /**
         * 首次满3天等打开时的弹窗关闭按钮
         */
        if (id == R.id.iv_dialog_close_btn) {
            // The close button shown on day 3 follows the same interstitial-or-finish path as the
            // bottom button.
            if (closeAdReady) {
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            reportSignEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 布局创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        doubleAdReady = false;
        closeAdReady = false;
        context = this;
        // Views are looked up first because readIntentData and bindRewardViews use them.
        winningContent = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        rewardTicker.setTypeface(typeface);
        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimImg = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Registered before any request goes to the controllers so their result events are not
        // missed. onDestroy unregisters even when the bean is missing.
        EventBus.getDefault().register(this);
        //解析intent携带的配置参数
        readIntentData();
        //弹窗显示绑定分发
        bindRewardViews();
        // bindRewardViews has already called finish in this case; returning skips every ad load
        // and the open report.
        if (signInBean == null) {
            return;
        }
        //初始化双倍的广告
        initDoubleAdWorker();
        //banner广告
        loadBannerAd();
        //初始化插屏广告
        loadCloseAd();
        //初始化京东联盟广告
        loadJddAwardAd();
        //上报联盟统计数据
        reportQzxStatistics(StringDecoder.decode(""));
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        // Each worker is destroyed and nulled and the countdown is cancelled, so no ad callback or
        // timer tick reaches the views after destruction.
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
            doubleAdWorker = null;
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroy();
            closeAdWorker = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 手机返回键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog can only be left through its buttons or the close ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 开启浮动广告动画效果
     */
    public void openFlowAdAnimation() {
        // Called from the banner load callback to reveal and animate the background behind the ad.
        View view = findViewById(R.id.sceneAdSd_ad_bg);
        view.setVisibility(View.VISIBLE);
        Animation openOrCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        view.startAnimation(openOrCloseAnimation);
    }

    /**
     * 插屏广告是否展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent signInShowAdEvent) {
        if (signInShowAdEvent == null) {
            return;
        }
        // Only what 1 is handled. With isShow 1 and a loaded ad, the interstitial is shown, the
        // dialog content is hidden and finish waits for the ad's onAdClosed; any other answer ends
        // the activity now.
        if (signInShowAdEvent.getWhat() == 1) {
            if (signInShowAdEvent.getData().getIsShow() == 1 && closeAdReady) {
                if (closeAdWorker != null) {
                    closeAdWorker.showAd(SignInDialog.this);
                    winningContent.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 京东广告展示
     *
     * @param signInJddDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent signInJddDataEvent) {
        if (signInJddDataEvent == null) {
            return;
        }
        // what 2 carries the award. On day 3 the coin count is shown in a toast; otherwise it is
        // added to the ticker, so a reward of 150 plus 50 coins shows 200. A null award gives a
        // toast, and what 3 a short toast.
        switch (signInJddDataEvent.getWhat()) {
            case 2:
                SignInJddAwardBean awardBean = signInJddDataEvent.getData();
                if (awardBean == null) {
                    ToastUtils.showSingleToast(SignInDialog.this, StringDecoder.decode(""));
                    return;
                }
                int coinCount = awardBean.getCoinCount();
                if (threeCountSignDays == 3) {
                    ToastUtils.showSingleToast(SignInDialog.this, String.format(StringDecoder.decode(""), coinCount));
                } else {
                    rewardTicker.setText(String.valueOf(signInBean.getReward() + coinCount));
                }
                break;
            case 3:
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
