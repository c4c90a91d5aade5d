/*
 * Wraps the KuaiShou SDK interstitial ad for the ad-worker base class. A bidding timeout starts
 * loadAd through runIfSdkReady. A successful load stores the first returned ad and a listener that
 * forwards its click, show, close and skip events to adListener. doShow later plays the stored ad
 * in an activity. Until a load succeeds, mInterstitialAd is null: doShow then does nothing and
 * getAdvertisersInformation throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Interstitial ad worker powered by KuaiShou SDK.
 */
public class InterstitialAdWorker extends KsBaseAdLoader {


    /**
     * Set only in onInterstitialAdLoad; stays null after a failed or empty load.
     */
    private KsInterstitialAd mInterstitialAd;

    /**
     * Kept as a field so doShow can attach the same listener again right before showing.
     */
    private KsInterstitialAd.AdInteractionListener mAdInteractionListener;

    public InterstitialAdWorker(Context context,
                                AdSource adResponse,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adWorkerListener, AdWorkerParams adWorkerParams,
                                String positionId) {

        super(context, adResponse, positionConfigItem, adWorkerListener, adWorkerParams, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void onBiddingTimeout() {
        // Loading starts here, not in the constructor; loadAd is handed over as a method
        // reference.
        runIfSdkReady(this::loadAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity the call is silently a no-op, so no show callback
        // fires.
        if (mInterstitialAd != null && activity != null) {
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().build();
            mInterstitialAd.setAdInteractionListener(mAdInteractionListener);
            // 0: keep the SDK default, 1: muted
            if (mutedConfig != 0) {
                // mutedConfig 1 gives setVideoSoundEnable(false), so the video is muted; any other
                // nonzero value, such as 2, enables sound; 0 skips the call entirely.
                ksVideoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            mInterstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
        }

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field of the concrete SDK ad class by reflection; if that class has no such
        // field, NoSuchFieldException propagates to the caller.
        Field j = mInterstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Needed because a declared field may be private and get would otherwise throw
        // IllegalAccessException.
        j.setAccessible(true);
        AdTemplate ad = (AdTemplate) j.get(mInterstitialAd);
        // Yields the first adInfoList entry, or null when the template is null or its list is
        // empty.
        return ad != null && ad.adInfoList.size() > 0 ? ad.adInfoList.get(0) : null;
    }

    private void loadAd() {
        KsScene interstitialAScene = buildSceneBuilder().build();
        KsAdSDK.getLoadManager().loadInterstitialAd(interstitialAScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                // The next source is requested before the failure is recorded; the stat message
                // joins the error code and text with a decoded separator.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty result is handled exactly like onError, so the worker never
                // keeps an empty ad.
                if (null == list || list.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is used; any further ads in the list are dropped.
                mInterstitialAd = list.get(0);
                // Every forwarding callback null-checks adListener; page dismiss and the video
                // start, end and error events are ignored.
                mAdInteractionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                    }

                    @Override
                    public void onAdClosed() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                    }

                    @Override
                    public void onSkippedAd() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }
                };
                mInterstitialAd.setAdInteractionListener(mAdInteractionListener);
                if (adListener != null) {
                    // Fires only after mInterstitialAd and its listener are set, so a show started
                    // from this callback finds both ready.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }




}
