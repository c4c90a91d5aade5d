/*
 * Decides readiness and shows the ad for a fallback group, deferring to parentGroup when none of
 * its own loaders has succeeded. isReady and showAd both start from findSucceedLoader; a spent
 * cache, VAD position or high-eCPM pool loader is swapped for a polled one, with removeLoader
 * before insertLoader, and the method reruns. Failures go straight to listener.onAdShowFailed with
 * no error code, guarded against a null listener.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

/**
 * 保底广告加载
 */
public class FallbackAdWrapper extends AdLoaderController {

    /**
     * logPrefix joins adPlatform, the request tag and adTypeCode for the show-path messages.
     */
    public FallbackAdWrapper(LoaderRequest loaderRequest) {
        super(loaderRequest);
        logPrefix = StringDecoder.decode("")
                + adPlatform + StringDecoder.decode("") + loaderRequest.getTag() + StringDecoder.decode("") + adTypeCode + StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        AdLoader adLoader = findSucceedLoader();
        if (adLoader != null) {
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest()
                    || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                boolean isHighEcpmPoolCache = adLoader.isHighEcpmPoolCache();
                // The spent loader's own isHighEcpmPoolCache flag steers the poll; the recursive
                // isReady then reruns findSucceedLoader after the swap.
                AdLoader nextAdLoader = pollLoader(isHighEcpmPoolCache);
                if(nextAdLoader != null) {
                    String switchMessage = logPrefix + StringDecoder.decode("") +
                            nextAdLoader.getPositionId();
                    removeLoader(adLoader);
                    insertLoader(nextAdLoader);
                    boolean ready = isReady();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return ready;
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            // A succeeded loader is ready even when spent with no replacement; showAd reports that
            // case as a show failure.
            return true;

        }
        // Readiness defers to the parent group only when no loader here has succeeded; without a
        // parent the answer is false.
        if (parentGroup != null) {
            boolean ready = parentGroup.isReady();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ready;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int stragetyId) {
        String showMessage = logPrefix + StringDecoder.decode("");

        AdLoader adLoader = findSucceedLoader();

        if (adLoader != null) {
            String readyMessage = logPrefix + StringDecoder.decode("");

            if ((adLoader.isCache() || adLoader.isVADPosIdRequest()
                    || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                String cacheMessage = logPrefix + StringDecoder.decode("") + adLoader.getPositionId();

                // On a replacement the show is retried recursively; otherwise the spent loader
                // records the failure and the listener is told.
                AdLoader nextAdLoader = pollLoader(adLoader.isHighEcpmPoolCache());
                if(nextAdLoader != null) {
                    String switchMessage = logPrefix + StringDecoder.decode("") +
                            nextAdLoader.getPositionId();
                    removeLoader(adLoader);
                    insertLoader(nextAdLoader);
                    showAd(activity, stragetyId);
                } else {
                    String switchMessage = logPrefix + StringDecoder.decode("");
                    adLoader.showFailStat(StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            } else {
                // A loader needing no swap becomes an entity bound to this wrapper's context,
                // worker, params, position and listener, which shows with the strategy id.
                adLoader.toEntity(
                        context,
                        getWorker(),
                        params,
                        adPosition,
                        listener).show(activity, stragetyId);
            }
        }
        else {
            if (parentGroup != null) {
                String parentMessage = logPrefix + StringDecoder.decode("");
                // The whole show is handed to the parent group and nothing is reported here.
                parentGroup.showAd(activity, stragetyId);
            }
            else {
                String emptyMessage = logPrefix + StringDecoder.decode("");
                // 找不到可展示的广告
                hasLoaderSwitched = false;

                if (listener != null) {
                    listener.onAdShowFailed();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
