/*
 * Adapts a rewarded-video ad from the com.qq.e SDK to the ad framework's loader base class.
 * onBiddingTimeout builds a callback listener, creates the ad through createRewardVideoAd and
 * starts loading. The listener's callbacks feed the load result, the eCPM price and playback
 * events into adListener. doShow plays the loaded ad at most once, guarded by mShowStarted, while
 * notifyBidWin and notifyBidLoss report the auction outcome back to the SDK ad object.
 * getAdvertisersJson reaches into the ad object's fields by reflection to obtain a JSONObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频-广点通 物料加载器
 *
 */
public class RewardVideoAdapter2 extends GdtRewardVideoLoader {

    /**
     * Created in onBiddingTimeout and null until then, so doShow, notifyBidWin and notifyBidLoss
     * do nothing before loading has started.
     */
    private RewardVideoAD mRewardAd;

    /**
     * Set by the first onADLoad. After that, repeated onADLoad calls are ignored and onError is
     * handled as a show failure instead of a load failure.
     */
    private boolean mLoadNotified = false;

    /**
     * Set just before showAD, so a second doShow returns early and isShow reports true even before
     * the SDK marks the ad as shown.
     */
    private boolean mShowStarted = false;

    public RewardVideoAdapter2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);


    }

    @Override
    protected void doShow(Activity activity) {
        // A repeated call returns here without asking the SDK to show again.
        if (mShowStarted) {
            StringDecoder.decode("");
            return;
        }
        // 直接显示
        if (mRewardAd != null) {
            // An ad the SDK has already played is not shown again. If mRewardAd is still null,
            // nothing happens.
            if (!mRewardAd.hasShown()) {
                mShowStarted = true;
                mRewardAd.showAD();
            } else {
                StringDecoder.decode("");
            }
        }
    }

    /**
     * Returns whatever getAdvertisersJson produces, and any reflection failure propagates as a
     * Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject advertisersJson = getAdvertisersJson();
        for (int i = 0; i < 10; i++) {
        }
        return advertisersJson;
    }

    /**
     * Once doShow has started this is true. Otherwise it depends on the SDK's hasShown, and it is
     * false when no ad has been created yet.
     */
    @Override
    public boolean isShow() {
        boolean shown = true;
        if (!mShowStarted) {
            shown = mRewardAd != null && mRewardAd.hasShown();
        }


        for (int i = 0; i < 10; i++) {
        }
        return shown;
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    /**
     * The eCPM comes from the SDK in onADLoad through applyEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }


    /**
     * Walks four reflective steps. The first field is read on the ad's grandparent class, the
     * second on the model's own class, and the last two on each object's superclass. The final
     * value is cast to JSONObject. A null at any step throws NullPointerException from getClass,
     * and a wrong final type throws ClassCastException.
     */
    protected JSONObject getAdvertisersJson() throws Throwable {

        Object mAdModel = FieldHelp.getField(mRewardAd, mRewardAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object ecpmInfo = FieldHelp.getField(mAdModel, mAdModel.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(ecpmInfo, ecpmInfo.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject ecpmInfoJson = (JSONObject) FieldHelp.getField(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ecpmInfoJson;
    }

    /**
     * winEcpmCents comes from the base class and is forwarded only when an ad object exists.
     */
    @Override
    protected void notifyBidWin() {

        if (mRewardAd != null) {
            mRewardAd.sendWinNotification(winEcpmCents);
        }

    }


    /**
     * Loading happens here. The listener must exist before createRewardVideoAd, and mRewardAd is
     * assigned before loadAD, because onADLoad reads its eCPM.
     */
    @Override
    protected void onBiddingTimeout() {

        final RewardVideoADListener mRewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                String msg = RewardVideoAdapter2.this.toString()
                        + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("")
                        + positionId;

                if (mLoadNotified) {
                    return;
                }
                // The flag is set before pricing and notifying, so a duplicate load callback
                // cannot notify twice.
                mLoadNotified = true;


                // Price is applied from the SDK's eCPM and level before onAdLoaded, so listeners
                // reacting to the load already see it.
                applyEcpmPrice(mRewardAd.getECPM(), mRewardAd.getECPMLevel());

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                String msg = RewardVideoAdapter2.this.toString() + StringDecoder.decode("");
            }

            // 视频播放完毕回调
            @Override
            public void onVideoComplete() {
                String msg = RewardVideoAdapter2.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            // 激励视频广告页面展示回调
            @Override
            public void onADShow() {
                String msg = RewardVideoAdapter2.this.toString() + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("") + positionId;

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                String msg = RewardVideoAdapter2.this.toString() + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("") + positionId;

            }

            @Override
            public void onReward(Map<String, Object> map) {
                String msg = RewardVideoAdapter2.this.toString() + StringDecoder.decode("");

                // The reward map must be non-null because get is called on it. Its value only
                // feeds the message, and onStimulateSuccess fires whatever it holds.
                Object o = map.get(StringDecoder.decode(""));
                msg = RewardVideoAdapter2.this.toString() + o;

                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }

            }

            // 激励视频广告被点击回调
            @Override
            public void onADClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                String msg = RewardVideoAdapter2.this.toString() + StringDecoder.decode("");
                // onRewardFinish is always reported before onAdClosed.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

            }

            /**
             * 激励视频广告异常回调
             *
             * @param adError 广告错误对象
             */
            @Override
            public void onError(AdError adError) {
                String msg = RewardVideoAdapter2.this.toString()
                        + StringDecoder.decode("")
                        + sceneAdId
                        + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : "");
                // A null error is dropped entirely and no listener is told.
                if (adError == null) {
                    return;
                }

                // Once load was reported, an error counts as a show failure and onAdShowFailed is
                // raised.
                if (mLoadNotified) {
                    showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    // 展示失败
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }

                } else {
                    // Before load was reported, the failure is tracked and recorded, and then
                    // loadNext is called.
                    trackEvent("", 0, 3);
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());

                    loadNext();
                }
            }

        };

        mRewardAd = createRewardVideoAd(application, positionId, mRewardVideoADListener, s2sRequestId);
        mRewardAd.loadAD();
    }

    /**
     * Sends the winning price and loss reason to the SDK only when an ad object exists.
     */
    @Override
    protected void notifyBidLoss(String gdtLossReason, int winEcpm) {
        if (mRewardAd != null) {
            String msg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + gdtLossReason + StringDecoder.decode("") + winEcpm;

            mRewardAd.sendLossNotification(winEcpm,1, gdtLossReason);
        }

    }

}
