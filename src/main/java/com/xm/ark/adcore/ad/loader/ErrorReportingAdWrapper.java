/*
 * Decides whether an ad can be shown and shows it for a bidding dispatch, replacing a current
 * loader whose cached or pooled ad has already been handed to a show. Both isReady and showAd read
 * getCurrentLoader, and when that loader is a cache, isVADPosIdRequest or high-eCPM pool entry
 * already marked as transferred, they poll a replacement, swap it in with removeLoader then
 * insertLoader, and rerun themselves. Show failures go through notifyShowFailed with an ErrorInfo
 * code, and a newly winning loader is taken out of its stratify group and cached under workerKey.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

public class ErrorReportingAdWrapper extends BiddingAdDispatcher {

    /**
     * Combines adPlatform, the request tag and adTypeCode into logPrefix, which the ready and show
     * paths concatenate into their messages.
     */
    public ErrorReportingAdWrapper(LoaderRequest loaderRequest) {
        super(loaderRequest);
        this.logPrefix = StringDecoder.decode("")
                + adPlatform + StringDecoder.decode("") + loaderRequest.getTag() + StringDecoder.decode("") + adTypeCode + StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            // A loader counts as spent when it came from a cache, a VAD position request or the
            // high-eCPM pool and its ad has already been passed to a show; it is swapped only if a
            // successor exists, otherwise the method falls through and reports true.
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                boolean isHighEcpmPoolCache = adLoader.isHighEcpmPoolCache();
                // pollLoader receives the spent loader's isHighEcpmPoolCache flag, so the lookup
                // depends on whether that loader came from the high-eCPM pool.
                AdLoader nextAdLoader = pollLoader(isHighEcpmPoolCache);
                if(nextAdLoader != null) {
                    String switchMessage = logPrefix + StringDecoder.decode("") +
                            nextAdLoader.getPositionId();
                    // Removal comes before insertion so the spent loader is gone when isReady runs
                    // again; the recursive call re-reads getCurrentLoader and may swap once more
                    // if the new loader is also spent.
                    removeLoader(adLoader);
                    insertLoader(nextAdLoader);
                    boolean ready = isReady();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return ready;
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // Any non-null current loader that needs no swap, or has no replacement, is reported
            // ready.
            return true;
        }else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int stragetyId) {
        String showMessage = logPrefix + StringDecoder.decode("");

        // Uses the same spent-loader test as isReady, so readiness and showing agree on which
        // loader is used.
        AdLoader adLoader = getCurrentLoader();

        if (adLoader != null) {
            String readyMessage = logPrefix + StringDecoder.decode("");

            if ((adLoader.isCache() || adLoader.isVADPosIdRequest()
                    || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                String cacheMessage = logPrefix + StringDecoder.decode("") + adLoader.getPositionId();

                AdLoader nextAdLoader = pollLoader(adLoader.isHighEcpmPoolCache());
                if(nextAdLoader != null) {
                    String switchMessage = logPrefix + StringDecoder.decode("") +
                            nextAdLoader.getPositionId();
                    removeLoader(adLoader);
                    insertLoader(nextAdLoader);
                    // The retry shows through the swapped-in loader, and the return below keeps
                    // the spent loader from also being shown.
                    showAd(activity, stragetyId);
                } else {
                    String switchMessage = logPrefix + StringDecoder.decode("");
                    // A spent loader with no replacement records the failure on itself and is
                    // reported with code 503.
                    adLoader.showFailStat(StringDecoder.decode(""));
                    notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            } else {
                // A loader needing no swap becomes an entity bound to this dispatcher's context,
                // worker, params, position and listener, and that entity performs the show with
                // the given strategy id.
                adLoader.toEntity(
                        context,
                        getWorker(),
                        params,
                        adPosition,
                        listener).show(activity, stragetyId);
            }
        }
        else {
            String emptyMessage = logPrefix + StringDecoder.decode("");
            // 找不到可展示的广告
            hasLoaderSwitched = false;

            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Detaches the new winner from its parent stratify group before caching it under workerKey, so
     * it is kept in the cache rather than in the group.
     */
    @Override
    protected void onWinnerChanged(AdLoader oldWinner, AdLoader changedAdLoader) {
        // 从组中移除新获胜
        if (changedAdLoader != null) {
            if (changedAdLoader.getParentAdLoaderStratifyGroup() != null) {
                changedAdLoader.getParentAdLoaderStratifyGroup().removeLoader(changedAdLoader);
            }
            cacheLoader(workerKey, changedAdLoader);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
