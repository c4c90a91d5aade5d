/*
 * A BiddingAdDispatcher variant whose behaviour follows the global strategy flags in
 * AdSwitchConfig. The constructor builds logPrefix from the active strategy, ad type code,
 * position id and worker. onWinnerChanged filters a displaced winner: under the ecpm strategy it
 * drops ads not above the base ecpm, and under the threshold strategy it drops ads below the
 * threshold. A loader that survives is removed, cached under workerKey and inserted again. It
 * never reports ready, does nothing in showAd and never replaces by higher ecpm.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

/**
 * 竞价模式控制器
 */
public class EcpmCompareLoader extends BiddingAdDispatcher {

    public EcpmCompareLoader(final LoaderRequest request) {
        super(request);

        String headDesc = com.obraren.step_obraren.StringDecoder.decode("");
        String allStrategyDesc;
        // Flags are checked in a fixed order and the first true one picks the description, so with
        // several flags set the earlier one is reported. Only the threshold branch also changes
        // headDesc.
        if (AdSwitchConfig.isFirstStrategy()) {
            allStrategyDesc = com.obraren.step_obraren.StringDecoder.decode("");
        } else if (AdSwitchConfig.isEcpmStrategy()) {
            allStrategyDesc = com.obraren.step_obraren.StringDecoder.decode("");
        } else if (AdSwitchConfig.isSecondStrategy()) {
            allStrategyDesc = com.obraren.step_obraren.StringDecoder.decode("");
        } else if (AdSwitchConfig.isThresholdStrategy()) {
            allStrategyDesc = com.obraren.step_obraren.StringDecoder.decode("");
            headDesc = com.obraren.step_obraren.StringDecoder.decode("");
        } else {
            allStrategyDesc = "";
        }

        // Reads adTypeCode and worker from the superclass, so they are taken as they stand once
        // super(request) has returned.
        logPrefix = headDesc + com.obraren.step_obraren.StringDecoder.decode("") + adTypeCode + com.obraren.step_obraren.StringDecoder.decode("") + request.getPositionId() + com.obraren.step_obraren.StringDecoder.decode("") + worker + com.obraren.step_obraren.StringDecoder.decode("") + allStrategyDesc + com.obraren.step_obraren.StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    protected void releaseWorker(AdLoader adLoader) {
        // ecpm策略下不释放
        if (AdSwitchConfig.isEcpmStrategy()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        super.releaseWorker(adLoader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showAd(Activity context, int type) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onWinnerChanged(AdLoader oldAd, AdLoader newAd) {
        // ecpm策略下，不高于基准ecpm的广告会被移除
        if (oldAd != null) {
            double ecpm = oldAd.getEcpm();
            // A missing base ecpm counts as 0.0, so the ecpm strategy then removes only ads with
            // ecpm at or below zero.
            double baseEcpm = (AdSwitchConfig.getBaseEcpm() != null ? AdSwitchConfig.getBaseEcpm() : 0.0);
            if (AdSwitchConfig.isEcpmStrategy()) {
                String ecpmDesc = logPrefix + com.obraren.step_obraren.StringDecoder.decode("") + ecpm;
                String baseEcpmDesc = logPrefix + com.obraren.step_obraren.StringDecoder.decode("") + baseEcpm;

                // The comparison is inclusive: with base 2.0, an ad at 2.0 is removed, while an ad
                // at 2.5 is released and later reinserted.
                if (ecpm <= baseEcpm) {
                    String resultDesc = logPrefix + com.obraren.step_obraren.StringDecoder.decode("");
                    removeLoader(oldAd);
                    for (int i = 0; i < 10; i++) {
                    }
                    return;
                }
                String resultDesc = logPrefix + com.obraren.step_obraren.StringDecoder.decode("");
                // Calls the superclass directly because this class's releaseWorker override
                // returns early under the ecpm strategy.
                super.releaseWorker(oldAd);
            }

            // Not an else branch: if both flags are set, an ad that passed the ecpm check can
            // still be removed here.
            if (AdSwitchConfig.isThresholdStrategy()) {
                Double threshold = AdSwitchConfig.getThreshold();
                // A null threshold disables this filter, and the test is strict: with threshold
                // 1.5, an ad at exactly 1.5 is kept.
                if (threshold != null && ecpm < threshold) {
                    String thresholdDesc = logPrefix + com.obraren.step_obraren.StringDecoder.decode("") + oldAd.positionId + com.obraren.step_obraren.StringDecoder.decode("") + ecpm + com.obraren.step_obraren.StringDecoder.decode("") + threshold + com.obraren.step_obraren.StringDecoder.decode("");
                    removeLoader(oldAd);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                String thresholdDesc = logPrefix + com.obraren.step_obraren.StringDecoder.decode("");
                super.releaseWorker(oldAd);
            }

            // Reached by ads that passed every active filter, and by every ad when neither
            // strategy flag is set.
            removeLoader(oldAd);
            cacheLoader(workerKey, oldAd);
            insertLoader(oldAd);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected boolean tryReplaceWithHigherEcpm(AdLoader checkAd) {
        // 此处不做替换
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }
}
