package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.ads.StandInAds;

/*
 * Stand-in for the CSJ (Pangle) ad SDK (not served; an ad service): only the members the app calls. See TTAdNative.
 */
public abstract class TTNativeAd extends TTAdObject {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, String codeId) {
        super(context, codeId);
    }

    public String getTitle() {
        return label();
    }

    public String getDescription() {
        return label();
    }

    /**
     * Always null here, where the SDK gives the ad's call-to-action text.
     */
    public String getButtonText() {
        return null;
    }

    public String getSource() {
        return "CSJ";
    }

    /** The stand-in's ads have no pictures. */
    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** Clicks on {@code clickViews} and {@code creativeViews} report a click; the container on screen, the show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        StandInAds.whenShown(container, () -> listener.onAdShow(this));
    }

    public void destroy() {
    }
}
