/*
 * Loads and shows a KsAdSDK full-screen video ad for one position and forwards its events to the
 * shared IAdListener. Loading starts from onBiddingTimeout through runIfSdkReady. A successful
 * load keeps the first returned ad in fullScreenVideoAd and reports onAdLoaded, while errors or
 * empty lists go to loadNext and a load-failure stat. doShow must follow a successful load, since
 * it does nothing until that field is set and the ad reports itself enabled.
 * getAdvertisersInformation also depends on that field, reading an AdInfo from it by reflection.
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
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdWorker extends KsBaseAdLoader {

    /**
     * Set only by a successful load and null until then, which makes doShow do nothing and makes
     * getAdvertisersInformation throw.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenAdWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(context, sourceConfig, positionConfigItem, adListener, requestInfo, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // All three checks must pass or nothing is shown and no listener call is made; isAdEnable
        // leaves it to the SDK to decide whether the loaded ad can still be played.
        if (fullScreenVideoAd!=null && fullScreenVideoAd.isAdEnable() && activity!=null){
            // Forces portrait playback.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // The interaction listener is set just before each show, and every callback checks
            // adListener for null before calling it.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener!=null){
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (adListener!=null){
                        // Dismissing the page reports reward finish and then close,
                        // unconditionally, so a skipped video still reports onRewardFinish on
                        // dismiss.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    StringDecoder.decode("");
                    if (adListener!=null){
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener!=null){
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    String message = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
                    // The show-failure stat records code and extra joined into one string, and the
                    // listener then hears onAdShowFailed.
                    showFailStat(code + StringDecoder.decode("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    if (adListener!=null){
                        // Playback start, not the show call itself, is what reports onAdShowed.
                        adListener.onAdShowed();
                    }
                }
            });

            fullScreenVideoAd.showFullScreenVideoAd(activity,videoPlayConfig);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onBiddingTimeout() {
        // Hands loadVideoAd to runIfSdkReady rather than calling it directly, so the load depends
        // on that gate.
        runIfSdkReady(this::loadVideoAd);
    }

    private void loadVideoAd() {
        // The request comes from buildSceneBuilder and loads asynchronously; the outcome arrives
        // in one of the callbacks below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String message = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                // On error loadNext runs before the failure stat, whose text joins the error code
                // and message.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringDecoder.decode("");
                // Only the first ad is used, so a list of two ads keeps index 0 and drops the
                // other; a null list, an empty list or a null first entry counts as a failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
            }

            // Left empty; this worker acts only on onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the concrete ad class by reflection; this throws if that class
        // has no such field or no ad has loaded, and the cast assumes the field holds an AdInfo.
        Field filedAdInfo = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        filedAdInfo.setAccessible(true);
        AdInfo adInfo = (AdInfo) filedAdInfo.get(fullScreenVideoAd);
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM()
    {
        // Tells the base loader that eCPM can be calculated for this ad.
        return true;
    }
}
