/*
 * Wraps a KsAdSDK full-screen video ad as one ad source. onBiddingTimeout starts loadAd through
 * runIfSdkReady. The load callback either keeps the first returned ad in fullScreenVideoAd and
 * reports its eCPM and success to adListener, or hands over to loadNext on failure. doShow later
 * plays that stored ad and turns each SDK playback event into the matching IAdListener call. The
 * stored ad is the shared state, so doShow and getAdvertisersInformation both need a successful
 * load first: doShow does nothing otherwise, while getAdvertisersInformation throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdWorker extends KsBaseAdLoader {
    /**
     * Set only by a successful load; read by doShow and getAdvertisersInformation.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams workerParams, String mViewModelKey) {
        super(context, adSource, positionConfigItem, adListener, workerParams, mViewModelKey);
    }

    /**
     * Requests full-screen video ads using the scene built by the base class; in this class it is
     * reached only from onBiddingTimeout.
     */
    private void loadAd() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // On failure the slot passes to the next ad source, and then the load failure is
                // recorded with the code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                StringDecoder.decode("");
                // Only the first ad in the list is used; a null list, an empty list or a null
                // first entry all count as a failed load.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenVideoAd = adList.get(0);
                    if (fullScreenVideoAd.getECPM() > 0) {
                        // The eCPM is divided by 100 before it is stored, so 1250 becomes 12.5;
                        // zero or negative values leave the price untouched.
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Plays nothing unless an ad was loaded, the SDK still reports it enabled and an activity
        // is given. The interaction listener is set before the show call, so it is in place when
        // playback begins.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // Dismissal is reported as reward finish followed by close, in that order.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    String message = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
                    // Playback errors are recorded as show failures, with the code and extra
                    // joined by a decoded separator, and are then passed to the listener as
                    // onAdShowFailed.
                    showFailStat(code + StringDecoder.decode("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // Video start, not ad load, is what raises onAdShowed.
                        adListener.onAdShowed();
                    }
                }
            });

            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            // Forces portrait playback.
            KsVideoPlayConfig videoPlayConfig = builder.showLandscape(false).build();

            // 0 leaves the sound setting untouched; 1 plays the video muted
            if (mutedConfig != 0) {
                // Any value other than 0 or 1 turns sound on; for example, 2 gives
                // setVideoSoundEnable(true).
                videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true for this source, whose load path supplies an eCPM price.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // the ad info is read from a private field of the SDK's ad object
        Field adInfoField =  fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // getDeclaredField searches only the ad object's runtime class, not its superclasses. If
        // the field is absent, NoSuchFieldException passes out through the throws clause.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(fullScreenVideoAd);
        return adInfo;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tags this worker's ads as full-screen video for the framework.
        return AdSourceType.FULL_VIDEO;
    }


    @Override
    protected void onBiddingTimeout() {
        // Loading starts from the bidding-timeout hook and is wrapped in runIfSdkReady.
        runIfSdkReady(() -> loadAd());
    }
}
