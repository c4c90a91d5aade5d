/*
 * Loads and shows a KsAdSDK splash-screen ad inside the surrounding ad-loader framework. A bidding
 * timeout hands loadSplashAd to runIfSdkReady. A successful load stores the ad in splashScreenAd
 * and reports onAdLoaded, while an error or a null ad calls loadNext and records a load-failure
 * stat. doShow then needs that stored ad plus a banner container from params; addSplashView puts
 * the SDK's view into the container and forwards click, show, close and show-failure events to
 * adListener. getAdvertisersInformation reads the first AdInfo of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StackHandler;

import java.lang.reflect.Field;

public class SplashAd2 extends KsBaseAdLoader {
    /**
     * Null until onSplashScreenAdLoad receives a non-null ad. doShow checks it, but
     * getAdvertisersInformation dereferences it directly, so that method must only run after a
     * successful load.
     */
    private KsSplashScreenAd splashScreenAd;

    public SplashAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String logModuleName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, logModuleName);
    }

    /**
     * Always returns true, whatever state the loader is in.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Loading begins here rather than in a constructor. The load is wrapped in a Runnable and
     * passed to runIfSdkReady instead of being called directly.
     */
    @Override
    protected void onBiddingTimeout() {
        runIfSdkReady(new Runnable() {
            @Override
            public final void run() {
                SplashAd2.this.loadSplashAd();
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Shows nothing if no ad is loaded, params is null or params has no banner container. The
     * splash view is only ever placed into that container, never into the activity's own layout.
     */
    @Override
    protected void doShow(Activity activity) {
        if (!(this.splashScreenAd == null || this.params == null)) {
            if (this.params.getBannerContainer() != null) {
                addSplashView(activity, this.params.getBannerContainer());
            }
        }
        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    /**
     * Gets the ad's view with a listener that maps SDK events onto adListener: show start goes to
     * onAdShowed, show end and skip both go to onAdClosed, a click goes to onAdClicked, and a show
     * error goes to showFailStat and onAdShowFailed. The three download-tip dialog callbacks
     * forward nothing.
     */
    private void addSplashView(Activity activity, ViewGroup viewGroup) {
        View view = this.splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                StackHandler.decode("");
                if (SplashAd2.this.adListener != null) {
                    SplashAd2.this.adListener.onAdClicked();
                }
                if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdShowStart() {
                StackHandler.decode("");
                if (SplashAd2.this.adListener != null) {
                    SplashAd2.this.adListener.onAdShowed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdShowEnd() {
                StackHandler.decode("");
                if (SplashAd2.this.adListener != null) {
                    // The normal end and a user skip both report onAdClosed, so the listener
                    // cannot tell them apart.
                    SplashAd2.this.adListener.onAdClosed();
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowError(int i, String str) {
                String str2 = StackHandler.decode("") + i + StackHandler.decode("") + str;
                // The failure stat text is the numeric error code followed by the SDK message,
                // joined by a separator string from StackHandler.decode.
                SplashAd2.this.showFailStat(i + StackHandler.decode("") + str);
                if (SplashAd2.this.adListener != null) {
                    SplashAd2.this.adListener.onAdShowFailed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onSkippedAd() {
                StackHandler.decode("");
                if (SplashAd2.this.adListener != null) {
                    SplashAd2.this.adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                    System.out.println("i am a java");
                }
            }
        });
        // getView may return null; then the container is left as it was and no view is attached.
        if (view != null) {
            viewGroup.addView(view);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Reads a private AdTemplate field of the SDK ad object by reflection, with the field name
     * taken from StackHandler.decode. A missing field or a null splashScreenAd makes this throw,
     * which the declared Throwable passes on to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Field declaredField = this.splashScreenAd.getClass().getDeclaredField(StackHandler.decode(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.splashScreenAd);
        AdInfo adInfo = null;
        // A null template or an empty adInfoList returns null. Otherwise only the first entry is
        // used, so a list of three entries yields element 0.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adInfo;
    }

    /**
     * Requests a single splash ad for the scene built by buildSceneBuilder. The result arrives
     * later through the listener, not as a return value.
     */
    private void loadSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int i, String str) {
                String str2 = StackHandler.decode("") + i + StackHandler.decode("") + str;
                // loadNext runs before the failure stat is recorded, so the next source starts
                // loading even if stat recording has problems.
                SplashAd2.this.loadNext();
                SplashAd2.this.loadFailStat(i + StackHandler.decode("") + str);
                for (int i2 = 0; i2 < 10; i2++) {
                }
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                String str = StackHandler.decode("") + ksSplashScreenAd;
                // A null ad counts as a failure, exactly like onError: the loader moves to the
                // next source and records a stat.
                if (ksSplashScreenAd == null) {
                    SplashAd2.this.loadNext();
                    SplashAd2.this.loadFailStat(StackHandler.decode(""));
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }
                // The ad is stored before onAdLoaded fires, so a show requested from inside that
                // callback already finds splashScreenAd set.
                SplashAd2.this.splashScreenAd = ksSplashScreenAd;
                if (SplashAd2.this.adListener != null) {
                    SplashAd2.this.adListener.onAdLoaded();
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The request-count result is ignored.
            @Override
            public void onRequestResult(int i) {
                if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
    }
}
