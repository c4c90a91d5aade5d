package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class XAdNativeResponse implements NativeResponse {

    private final String adPlaceId;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getTitle() {
        return "Baidu ad " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return getTitle();
    }

    /** The stand-in's ads have no pictures and no video. */
    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBrandName() {
        return "Baidu";
    }

    /** 1: the click opens a page (2 would download an app). */
    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    /** Clicks on the click views report a click; the container on screen, the exposure. */
    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // Views in creativeViews get no click listener here.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        StandInAds.whenShown(container, listener::onADExposed);
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void biddingSuccess(String price) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    public void preloadVideoMaterial() {
    }
}
