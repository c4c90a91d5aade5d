/*
 * Shows a full-screen reward dialog that displays an earned coin amount and optionally offers to
 * multiply it by watching a rewarded video, then closes through a countdown, a close button or a
 * configurable "more" button. onCreate reads a GeneralWinningDialogBean from the launching Intent,
 * binds it to the views in bindDialogData, and then starts up to three AdWorkers: the doubling
 * video, an inline flow ad and an ad shown when the dialog closes. Ad callbacks set the shared
 * flags doubleAdLoaded, closeAdReady and simulateClickEnabled, and onClick reads them to choose
 * between showing an ad and finishing at once. Doubled amounts come back through
 * requestDoubleReward's listener or through EventBus events handled in thirdPartyDouble and
 * handleEvent, which rewrite the TickerView. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, where the timer, two of the ad workers and the delayed "more" runnable
 * are also released.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Every string constant in this class comes from StringDecoder.decode at class initialisation,
     * so its real text is only known at runtime.
     */
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String NO_TITLE_IMAGE = StringDecoder.decode("");
    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key under which a caller may pass the bean as a Serializable object;
     * parseIntentData checks it only when the CONFIG_STRING extra is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent extra key for the bean as a JSON string, parsed with fastjson; it takes priority over
     * CONFIG_JSON_OBJECT.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");
    public static final int DOUBLE_CODE = 10004;

    /**
     * Parsed configuration that drives every view and ad decision; onCreate finishes the activity
     * when it is still null after parseIntentData, so later methods may assume it is set.
     */
    private GeneralWinningDialogBean dialogBean;
    private AdWorker doubleAdWorker;
    private TextView doubleBtn;
    private View animImage;
    private TextView numAnimText;
    private AdWorker closeDialogAdWorker;
    private ImageView closeImage;
    private ImageView newUserImage;
    private TextView countDownCloseText;
    /**
     * Seconds left before the close button replaces the countdown text; the timer task decrements
     * it on the Timer thread and the handler reads it on the main thread.
     */
    private int countDownSeconds = 3;
    private TextView tipsText;
    private TextView rewardTipText;
    private TickerView tickerView;
    /**
     * Created in onCreate before bindDialogData schedules on it, and cancelled either when the
     * countdown reaches zero or in onDestroy.
     */
    private Timer countDownTimer;
    private RelativeLayout contentLayout;
    private Button moreBtn;
    private Context context;
    private AdWorker afterDoubleAdWorker;
    private LinearLayout adLinearLayout;
    private IGeneralDialogDoubleRequest doubleRequest;
    private AdWorker flowAdWorker;
    /**
     * 视频是否已缓存
     */
    private boolean doubleAdLoaded;
    /**
     * Set only in the close ad's onAdLoaded, so when it is true closeDialogAdWorker has already
     * been assigned; onClick relies on this when it shows the close ad without its own null check.
     */
    private boolean closeAdReady;
    /**
     * Ad path attached by attachAdPath to every SceneAdRequest this dialog creates; it comes from
     * the Intent or defaults to a new SceneAdPath.
     */
    private SceneAdPath adPath;
    private CommonRewardGiftView giftView;
    /**
     * Result of calculateOpenSimulateClick, computed once when the close ad loads; onClick uses it
     * for jump type 3.
     */
    private boolean simulateClickEnabled;
    /**
     * Created when the activity object is constructed, so it is bound to that thread's looper; the
     * countdown posts its UI updates through it.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so the same instance can be scheduled in onCreate and removed in onDestroy.
     */
    private Runnable showMoreBtnRunnable = () -> showMoreBtn();


    /**
     * Preloads the ad shown when the dialog is dismissed; nothing is loaded when the bean has no
     * close-dialog position.
     */
    private void initCloseDialogAd() {
        if (dialogBean == null) {
            return;
        }

        if (dialogBean.getCloseDialogPosition() == null) {
            return;
        }

        SceneAdRequest closeAdRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
        attachAdPath(closeAdRequest);
        closeDialogAdWorker = new AdWorker(this, closeAdRequest, null,
                new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Marks the close ad as ready and evaluates the simulate-click rule only
                        // now, so jump type 3 can never take the gift path before this ad is
                        // available.
                        closeAdReady = true;
                        simulateClickEnabled = calculateOpenSimulateClick();
                    }

                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        // The close ad is shown over an invisible content layout (see onClick), so
                        // closing it ends the dialog as well.
                        finish();
                    }

                    @Override
                    public void onAdShowFailed() {
                    }

                    @Override
                    public void onAdFailed(String msg) {
                    }

                    @Override
                    public void onStimulateSuccess() {

                    }

                    @Override
                    public void onVideoFinish() {

                    }
                });
        closeDialogAdWorker.startLoad();
    }

    /**
     * Fills dialogBean and adPath from the launching Intent.
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        try {
            if (intent.getStringExtra(CONFIG_STRING) != null) {
                // A JSON string extra wins over a Serializable one when both are present.
                dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                // With neither extra present a long toast is shown and dialogBean stays null,
                // which makes onCreate finish the activity.
                ToastUtils.makeText(this, StringDecoder.decode(""), 1).show();
            }

            Parcelable adPathParcel = intent.getParcelableExtra(StringDecoder.decode(""));
            if (adPathParcel != null) {
                // Any exception thrown inside the try is caught and ignored; if it comes from the
                // bean steps, these ad path lines never run and adPath stays null.
                adPath = (SceneAdPath) adPathParcel;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sets up the closing controls for closeType values -1, 0 and 1; any other value leaves the
     * layout defaults unchanged.
     */
    private void updateCloseType(int closeType) {
        //0: 显示右上角x  1: 显示倒计时  -1:都不显示
        if (closeType == -1) {
            countDownCloseText.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }

        if (closeType == 0) {
            countDownCloseText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownCloseText.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);

            // Shows the starting count before the first tick, because the timer task first fires
            // only after one second.
            countDownCloseText.setText(String.format(StringDecoder.decode(""), countDownSeconds));
            // With countDownSeconds at 3, the ticks at 1 s and 2 s show 2 and 1, and the tick at 3
            // s hides the text, shows the close image and cancels the timer.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    countDownSeconds -= 1;
                    // The TimerTask runs on the Timer's background thread, so view changes are
                    // posted to the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDownSeconds <= 0) {
                                countDownCloseText.setVisibility(View.GONE);
                                closeImage.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();
                            } else {
                                countDownCloseText.setText(String.format(StringDecoder.decode(""), countDownSeconds));
                            }
                        }
                    });
                }
            };
            // Starts after a 1000 ms delay and repeats every 1000 ms until cancelled.
            countDownTimer.schedule(task, 1000, 1000);
        }
    }

    /**
     * For state 1 the background and head images are hidden and the margins of bg_view and the top
     * spacer are set to zero, so the content moves up into the space they used; other states
     * change nothing.
     */
    private void applyHeadImageState(int state) {
        //0：显示头部悬浮图  1：不显示头部悬浮图
        if (state == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            AdaptationImageView adaptationImageView = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams adaptationViewLayoutParams = (ViewGroup.MarginLayoutParams) adaptationImageView.getLayoutParams();
            adaptationViewLayoutParams.setMargins(0, 0, 0, 0);
            adaptationImageView.setLayoutParams(adaptationViewLayoutParams);

            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            LinearLayout linearLayout = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Any state other than 0 shows the button and its multiplier label; the label animation starts
     * in both cases, even when the label is hidden.
     */
    private void applyDoubleBtnState(int state) {
        //doubleBtn 0: 不显示  1: 显示
        doubleBtn.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        doubleBtn.setText(StringDecoder.decode(""));
        numAnimText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        // getMultiple returns a String here, and the same value is later passed to
        // Integer.parseInt when a doubled amount is worked out.
        numAnimText.setText(String.format(StringDecoder.decode(""), dialogBean.getMultiple()));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        numAnimText.startAnimation(animation);
    }

    /**
     * State 0 hides the new-user tag and state 1 shows it; other values leave the view as it is.
     */
    private void applyNewUserState(int state) {
        // 0:不是新用户，不显示标签  1：是新用户，显示标签
        if (state == 0) {
            newUserImage.setVisibility(View.GONE);
        } else if (state == 1) {
            newUserImage.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserImage.setVisibility(View.VISIBLE);
            // The extra clickable text under the tag is shown only when
            // RewardUnitUtils.isSpecialCode is true.
            if (RewardUnitUtils.isSpecialCode()) {
                TextView view = findViewById(R.id.user_private);
                view.setVisibility(View.VISIBLE);
                view.setText(Html.fromHtml(StringDecoder.decode("")));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Builds the launch request by appending AdSdkEntry.getPrdid() to a
                        // decoded prefix and putting the result into a decoded template through
                        // replace, then passes it to ExternalLaunchHelper.
                        String detailPageUrl = StringDecoder.decode("") + AdSdkEntry.getPrdid();
                        detailPageUrl = StringDecoder.decode("").replace(StringDecoder.decode(""), detailPageUrl);
                        ExternalLaunchHelper.handleLaunchRequest(getApplicationContext(), detailPageUrl);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Shows the "more" button only for state 1, using a decoded default label when the configured
     * text is null or empty.
     */
    private void applyMoreBtn(int state, String moreBtnText) {
        if (state == 1) {
            moreBtn.setText(moreBtnText == null || moreBtnText.isEmpty() ? StringDecoder.decode("") : moreBtnText);
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tip line only when the text is non-empty, otherwise removes it from the layout.
     */
    private void applyShowTip(String showTip) {
        TextView showTipTv = findViewById(R.id.sceneadsdk_show_tip);
        if (showTip != null && !showTip.isEmpty()) {
            showTipTv.setText(showTip);
            showTipTv.setVisibility(View.VISIBLE);
        } else {
            showTipTv.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the rewarded video behind the double button, at most once per activity, and only when
     * the bean asks for the button.
     */
    private void initDoubleAd() {
        if (dialogBean != null && dialogBean != null) {
            //0:不显示倍数按钮  1：显示倍数按钮
            if (dialogBean.getIsShowDoubleBtn() != 1) {
                return;
            }

            if (doubleAdWorker == null) {
                SceneAdRequest adWorkerParams = new SceneAdRequest(dialogBean.getPosition());
                attachAdPath(adWorkerParams);
                doubleAdWorker = new AdWorker(this, adWorkerParams, null, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The double button becomes visible only once this video has loaded,
                        // through applyDoubleBtnState with the bean's flag, which is 1 here
                        // because of the guard above.
                        if (dialogBean != null) {
                            doubleAdLoaded = true;

                            applyDoubleBtnState(dialogBean.getIsShowDoubleBtn());

                        }
                    }

                    @Override
                    public void onAdShowed() {
                        // Starts preloading the after-double ad while the video plays; each show
                        // creates a new worker in afterDoubleAdWorker.
                        loadAfterDoubleAd();
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        if (afterDoubleAdWorker != null) {
                            // Shows the after-double ad when the video closes; it is null if the
                            // bean has no after-double position.
                            afterDoubleAdWorker.showAd(GeneralWinningDialog.this);
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {

                    }

                    @Override
                    public void onAdShowFailed() {
                    }

                    // After the reward is earned the double button is removed so it cannot be used
                    // again, and BaseActivity's showDialog is called while the doubling request
                    // runs; the matching hideDialog calls are in requestDoubleReward and the event
                    // handlers below.
                    @Override
                    public void onRewardFinish() {
                        applyDoubleBtnState(0);
                        showDialog();
                        if (dialogBean.getRequestDoubleJsonString() != null) {
                            // A third-party JSON payload has priority; its result arrives later as
                            // a ThirdPartyDataEvent handled by thirdPartyDouble.
                            WinningDialogController.getIns(context).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                        } else {
                            // 有自定义的double请求则使用它，否则使用默认的double接口
                            if (doubleRequest != null) {
                                // doubleRequest is assigned at the end of onCreate, after
                                // initDoubleAd, and is read here only when the reward callback
                                // fires.
                                requestDoubleReward();
                            } else {
                                // The default wheel-coin doubling call; its outcome comes back as
                                // a WheelEvent handled by handleEvent.
                                WinningDialogController.getIns(context).requestWheelCoinDouble(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                            }
                        }
                    }

                    @Override
                    public void onVideoFinish() {

                    }
                });
                doubleAdWorker.startLoad();
            }
        }
    }

    /**
     * Gives each ad request the same path so all ads from this dialog share it.
     */
    private void attachAdPath(SceneAdRequest closeAdRequest) {
        closeAdRequest.setAdPath(adPath);
    }

    /**
     * Applies the bean to the views in a fixed order; the countdown it may start needs
     * countDownTimer, which onCreate creates before calling this.
     */
    private void bindDialogData() {
        if (dialogBean == null) {
            finish();
            return;
        }

        // The local copy shadows the field only to shorten the calls below.
        GeneralWinningDialogBean dialogBean = this.dialogBean;
        // 关闭状态是否显示 看是否显示倒计时按钮和关闭按钮
        updateCloseType(dialogBean.getCloseType());
        // 新用户标示状态
        applyNewUserState(dialogBean.getNewUser());
        // 显示提示
        applyShowTip(dialogBean.getShowTip());
        // 设置是否隐藏头部悬浮图
        applyHeadImageState(dialogBean.getHasHideHeadImage());
        // 是否显示图片
        String titleImage = dialogBean.getHasShowTitleImage();
        loadTitleImage(titleImage);
        applyMoreBtn(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());

        // 首先判断看是否有滚动数字，如果存在则按照滚动数字展示，不存在则直接展示金币数量
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            // First shows, without animation (false), a start value made by formatting 0 with a
            // pattern built around the target text's length, then sets the real text with the
            // one-argument setText.
            tickerView.setText(String.format(StringDecoder.decode("") + dialogBean.getThirdPartyDoubleBefore().length() + StringDecoder.decode(""), 0), false);
            tickerView.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            // Without a third-party "before" text the integer reward is shown, for example 100 as
            // the three-character text "100", which also sets the length used in the pattern.
            String textString = String.valueOf(dialogBean.getReward());
            tickerView.setText(String.format(StringDecoder.decode("") + textString.length() + StringDecoder.decode(""), 0), false);
            tickerView.setText(textString);
        }

        // 显示下方描述文字
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            // A reward tip moves the unit text from general_winning_unit1 to general_winning_unit2
            // and shows the tip beside it.
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipText.setVisibility(View.VISIBLE);
            rewardTipText.setText(dialogBean.getRewardTip());
        }

        // 展示信息流广告
        updateAdVisibility(dialogBean.getIsShowAd());
        // 是否不显示中间数字部分 -1:不显示(隐藏)中间所有数字相关内容, 0:显示(默认)
        updateTickerVisibility(dialogBean.getReward());

        // Started last, after the view states above are set.
        animateTitleImage();

        // 窗口展示埋点
        String windowNameValue = dialogBean.getWindowName();
        // Sends a simple statistics event named after the window, only when a window name is
        // configured.
        if (!TextUtils.isEmpty(windowNameValue)) {
            AdStatisticsManager.getInstance(getApplicationContext()).trackSimpleEvent(windowNameValue);
        }
    }

    /**
     * Posts through runOnUiThread so ad callbacks can call it whatever thread they run on; 0
     * removes the ad container and any other value shows it.
     */
    private void updateAdVisibility(int isShowAd) {
        //是否显示广告 0: 不显示广告 1： 显示广告
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinearLayout.setVisibility(isShowAd == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }


    /**
     * Used as the end action of the gift animation; it does nothing if the close ad was never
     * created.
     */
    private void showCloseAdForGift() {
        if (closeDialogAdWorker != null) {
            closeDialogAdWorker.showAd(this);
        }
    }

    /**
     * Sends one map event holding the clicked button name, the reward as a string, the coin source
     * and the source title; dialogBean must be non-null here.
     */
    private void trackButtonClick(String clickBtnName) {
        HashMap pragramMap = new HashMap<>();
        pragramMap.put(StringDecoder.decode(""), clickBtnName);
        pragramMap.put(StringDecoder.decode(""), String.valueOf(dialogBean.getReward()));
        pragramMap.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        pragramMap.put(StringDecoder.decode(""), dialogBean.getFromTitle());

        AdStatisticsManager.getInstance(this).trackMapEvent(StringDecoder.decode(""), pragramMap);
    }

    /**
     * Loads the inline ad into xmSceneAdContainer, at most once, and only when isShowAd is 1.
     */
    private void initFlowAd() {

        if (dialogBean != null) {

            //1显示广告 0不显示广告
            if (dialogBean.getIsShowAd() != 1 || flowAdWorker != null) {
                return;
            }

            AdWorkerParams flowAdParams = new AdWorkerParams();
            flowAdParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest flowAdRequest = new SceneAdRequest(dialogBean.getFlowPosition());
            attachAdPath(flowAdRequest);
            flowAdWorker = new AdWorker(this, flowAdRequest, flowAdParams, new AdLoadListener() {

                @Override
                public void onAdLoaded() {
                    if (flowAdWorker != null) {
                        // The flow ad is shown as soon as it loads, and the background behind it
                        // is animated at the same time.
                        flowAdWorker.showAd(GeneralWinningDialog.this);
                        // 添加广告背景动画
                        openFlowAdAnimation();
                    }
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClicked() {
                    trackButtonClick(StringDecoder.decode(""));
                }

                @Override
                public void onAdClosed() {
                    // Closing, load failure and show failure all remove the ad container, so no
                    // empty space is left.
                    updateAdVisibility(0);
                }

                @Override
                public void onAdFailed(String msg) {
                    updateAdVisibility(0);

                }

                @Override
                public void onAdShowFailed() {
                    updateAdVisibility(0);

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onVideoFinish() {

                }
            });
            flowAdWorker.startLoad();
        }
    }

    /**
     * Runs the custom doubling request from DoubleRequestSaver; both outcomes call hideDialog to
     * end the waiting state started in onRewardFinish.
     */
    private void requestDoubleReward() {
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int coinValue) {
                // The callback can arrive after the activity is destroyed, so the views are not
                // touched in that case.
                if (isDestory()) {
                    return;
                }
                hideDialog();
                if (tickerView != null) {
                    // The ticker shows the coin value returned by the request, not a value
                    // computed from the multiplier.
                    tickerView.setText(String.valueOf(coinValue));
                }
            }

            @Override
            public void onFail(String errorInfo) {
                hideDialog();
            }
        });
    }

    /**
     * A null value hides the title image; the NO_TITLE_IMAGE marker shows the view with whatever
     * the layout supplies; any other value is treated as an image URI and loaded asynchronously
     * with Universal Image Loader.
     */
    private void loadTitleImage(String titleImage) {
        final ImageView titleImageView = findViewById(R.id.sceneadsdk_title_image);
        if (titleImage == null) {
            titleImageView.setVisibility(View.GONE);
        } else {
            if (titleImage.equals(NO_TITLE_IMAGE)) {
                titleImageView.setVisibility(View.VISIBLE);
            } else {
                titleImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(titleImage, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (titleImageView != null) {
                            titleImageView.setImageBitmap(loadedImage);
                        }
                    }
                });
            }
        }
    }

    /**
     * A reward of -1 hides the whole number section; any other value keeps it visible.
     */
    private void updateTickerVisibility(int reward) {
        if (reward == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates and starts loading a listener-less ad for the after-double position, only when that
     * position is non-empty.
     */
    private void loadAfterDoubleAd() {

        if (dialogBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
            SceneAdRequest closeAdRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
            attachAdPath(closeAdRequest);
            afterDoubleAdWorker = new AdWorker(GeneralWinningDialog.this, closeAdRequest);
            afterDoubleAdWorker.startLoad();
        }

    }

    /**
     * Slides the overlay image vertically from one parent height above its place to one parent
     * height below over 1200 ms; setFillAfter keeps it at the end position.
     */
    private void animateTitleImage() {
        if (animImage != null) {
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f);
            animation.setDuration(1200);
            animation.setFillAfter(true);
            animImage.startAnimation(animation);
        }
    }

    private void showMoreBtn() {
        ViewUtils.show(moreBtn);
    }

    /**
     * Adds the gift view over the whole decor view the first time only, then plays its animation
     * and shows the close ad when the animation reports it is done.
     */
    private void showGiftAnimation() {
        if (giftView == null) {
            giftView = new CommonRewardGiftView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(giftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        giftView.openGiftAnimation(() -> {
            showCloseAdForGift();
        });
    }


    /**
     * Decides whether the "more" button should take the gift path: only for jump type 3 with a
     * simulateClick config, and only once currentCount exceeds afterHowMannyTimes.
     */
    public boolean calculateOpenSimulateClick() {
        //如果开启了，则进行下面的操作
        //第一种情况，直接模拟点击事件
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            //获取当前点了多少次的按钮
            int currentCount = dialogBean.getSimulateClick().getCurrentCount();
            //在多少次之后开始打开模拟点击  累计点击了n-1次，第n次的时候开启模拟点击开始计算
            int afterHowMannyTimes = dialogBean.getSimulateClick().getAfterHowMannyTimes();
            //每隔n次出现模拟点击功能
            int everyNumTimes = dialogBean.getSimulateClick().getEveryNumTimes();

            // With afterHowMannyTimes 2 and everyNumTimes 3, currentCount 3 gives value 1 and no
            // match, while currentCount 5 gives value 3, which is a multiple of 3 and so returns
            // true.
            int value = currentCount - afterHowMannyTimes; //在n+1次点击的时候，value=1
            //在value次的时候开始模拟点击
            //value > 0 开始模拟点击逻辑
            if (value > 0) {
                // everyNumTimes 0 turns on every click after the threshold and also avoids a
                // modulo by zero.
                if (everyNumTimes == 0 || value % everyNumTimes == 0) {
                    //如果是满足条件的则，显示不同文字提示了
                    moreBtn.setText(StringDecoder.decode(""));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the dialog with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_winning_dialog);
        // Both flags start false, so the double and close ads count as unavailable until their
        // onAdLoaded callbacks run.
        doubleAdLoaded = false;
        closeAdReady = false;
        // Stored so the listeners and event handlers can reach the activity and cast it to
        // BaseActivity for hideDialog.
        context = this;

        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeFace);
        // 初始化关闭倒计时views
        countDownCloseText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeImage = findViewById(R.id.sceneAdSdk_close);
        closeImage.setOnClickListener(this);
        // Must exist before bindDialogData, because updateCloseType schedules the countdown on it.
        countDownTimer = new Timer();
        newUserImage = findViewById(R.id.sceneAdSdk_newUser);

        //视频提示view
        doubleBtn = findViewById(R.id.sceneAdSd_double_btn);
        doubleBtn.setOnClickListener(this);
        numAnimText = findViewById(R.id.sceneAdSd_num_anim);
        moreBtn = findViewById(R.id.sceneAdSd_more_btn);
        moreBtn.setOnClickListener(this);

        //广告容器
        adLinearLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipText = findViewById(R.id.tv_reward_tip);
        tipsText = findViewById(R.id.tv_tips);
        // Registered before the bean is checked, so the early finish below still reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);

        parseIntentData();

        if (dialogBean == null) {
            finish();
            return;
        }

        //初始化文案
        if (dialogBean.getRewardUnit() == null) {
            RewardUnitUtils.applyRewardUnit(findViewById(R.id.general_winning_unit1));
            RewardUnitUtils.applyRewardUnit(findViewById(R.id.general_winning_unit2));

        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
        }

        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            // Tips are parsed as HTML, so markup in the configured text is rendered.
            tipsText.setText(Html.fromHtml(dialogBean.getTips()));
        }

        // Views are bound first, then the double, flow and close ads are requested in that order.
        bindDialogData();
        initDoubleAd();
        initFlowAd();
        initCloseDialogAd();

        //读取主提供的延迟时间
        long delayDisplayMoreBtnTime = dialogBean.getDelayDisplayMoreBtnTime();

        // A positive delay hides the "more" button and shows it again after that many
        // milliseconds; zero or a negative value leaves its visibility as applyMoreBtn set it.
        if (delayDisplayMoreBtnTime > 0) {
            //如果提供了具体的毫秒数，则加入对应延迟

            // 设置"更多按钮"不可见
            ViewUtils.hide(moreBtn);
            // 添加延迟任务.
            ThreadUtils.runInUIThreadDelayed(showMoreBtnRunnable, delayDisplayMoreBtnTime);
        }

        // DoubleRequestSaver.peek supplies an optional custom doubling request; when it is null
        // the default wheel-coin call is used.
        doubleRequest = DoubleRequestSaver.peek();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, destroys the double and flow ad workers and drops the delayed
        // runnable, so none of them act on a dead activity.
        super.onDestroy();
        AdSdkEntry.postSessionEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }

        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }

        doubleRequest = null;
        // 移除延迟任务.
        ThreadUtils.removeFromUiThread(showMoreBtnRunnable);


        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the ad background view and plays its animation; called when the flow ad loads.
     */
    public void openFlowAdAnimation() {
        View adBgView = findViewById(R.id.sceneAdSd_ad_bg);
        adBgView.setVisibility(View.VISIBLE);

        Animation progressAnim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adBgView.startAnimation(progressAnim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key means the dialog can only be left through its own controls or
            // the ads.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The close button shows the close ad, when one is configured and loaded, and hides the
        // content so the ad's close callback ends the activity; otherwise it finishes directly. In
        // both cases it then fires an external launch request and a click event.
        if (view.getId() == R.id.sceneAdSdk_close) {
            if (dialogBean.getCloseDialogPosition() != null && closeAdReady) {
                closeDialogAdWorker.showAd(GeneralWinningDialog.this);
                // INVISIBLE keeps the layout's size while the ad covers it.
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            ExternalLaunchHelper.handleLaunchRequest(this, StringDecoder.decode(""));
            trackButtonClick(StringDecoder.decode(""));
        } else if (view.getId() == R.id.sceneAdSd_more_btn) {
            //0微信关注 1观看广告 2.关闭对话框 3，模拟抽奖，4.积分墙跳转 -1：不需要处理，直接关闭对话框
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String tag = dialogBean.getMoreBtnText();
                AdStatisticsManager.getInstance(GeneralWinningDialog.this).trackIdEvent(dialogBean.getFromTitle(), StringDecoder.decode("") + tag, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                // Type 1 shows the close ad with an optional toast when it is ready, else
                // finishes; unlike the close button, the content stays visible here.
                if (dialogBean.getCloseDialogPosition() != null && closeAdReady && closeDialogAdWorker != null) {
                    closeDialogAdWorker.showAd(GeneralWinningDialog.this);
                    String closeAdTip = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(closeAdTip)) {
                        ToastUtils.showSingleToast(this, closeAdTip);
                    }
                } else {
                    finish();
                }
                trackButtonClick(StringDecoder.decode(""));

            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String tag = dialogBean.getMoreBtnText();
                // Type 0 starts a WeChat task through WechatTaskController before closing.
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));
                trackButtonClick(StringDecoder.decode(""));
                AdStatisticsManager.getInstance(GeneralWinningDialog.this).trackIdEvent(dialogBean.getFromTitle(), StringDecoder.decode("") + tag, "");
                finish();

            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                // Type 3 plays the gift animation, which ends by showing the close ad, only when
                // the simulate-click rule matched and the close ad is loaded; otherwise the dialog
                // simply closes.
                if (simulateClickEnabled && closeAdReady && closeDialogAdWorker != null) {
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }

            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String tag = dialogBean.getMoreBtnText();
                AdStatisticsManager.getInstance(GeneralWinningDialog.this).trackIdEvent(dialogBean.getFromTitle(), StringDecoder.decode("") + tag, "");
                // Type 4 passes a decoded request to ExternalLaunchHelper and closes.
                ExternalLaunchHelper.handleLaunchRequest(this, StringDecoder.decode(""));
                finish();
            }

        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            trackButtonClick(StringDecoder.decode(""));
            AdStatisticsManager.getInstance(GeneralWinningDialog.this).trackIdEvent(dialogBean.getFromTitle(), StringDecoder.decode(""), "");
            // The video is shown only after it has loaded; before that a "no ad" toast is shown
            // instead.
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.showAd(GeneralWinningDialog.this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Reports the click to Sensors Data auto-tracking for every view handled here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 关闭广告事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        // what 1 shows the close ad when the event's data asks for it and the worker exists,
        // without checking closeAdReady, and otherwise finishes; what 2 finishes; other values are
        // ignored.
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1: {   //showCloseAd 是否展示关闭弹窗的逻辑判断  0：不展示关闭弹窗逻辑   1：展示关闭弹窗逻辑
                if (event.getData().getIsShow() == 1 && closeDialogAdWorker != null) {
                    closeDialogAdWorker.showAd(GeneralWinningDialog.this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            }

            case 2: {
                finish();
                break;
            }
        }

    }

    /**
     * 第三方平台double接口处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        // what 1 is the result of the third-party doubling started in onRewardFinish: the waiting
        // state ends and the ticker shows the configured "after" text, or the reward times the
        // multiplier; what 2 closes the dialog.
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1: {
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    // For example a reward of 100 with multiple "2" shows 200; a multiple that is
                    // not a decimal integer makes Integer.parseInt throw NumberFormatException.
                    int double_multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * double_multiple));
                }
                break;
            }

            case 2: {
                finish();
                break;
            }
        }
    }

    /**
     * 转盘double接口结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        // Results of the default wheel-coin doubling: what 11 only ends the waiting state, and
        // what 12 also shows the doubled amount in the same way as thirdPartyDouble; other values
        // are ignored.
        if (event == null) {
            return;
        }

        switch (event.getWhat()) {
            case 11: {
                ((BaseActivity) context).hideDialog();
                break;
            }
            case 12: {
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int double_multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * double_multiple));
                }
                break;
            }
        }

    }
}
