package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class ExpressResponse {

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    private final Context context;
    private final String adPlaceId;
    private ExpressInteractionListener listener;
    private View view;

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * Always true here, where Baidu's SDK turns false once the ad has expired.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    /** The ad's view: exposed when it is on screen, clicked when it is clicked. */
    public View getExpressAdView() {
        if (view == null) {
            view = StandInAds.creative(context, "Baidu ad " + adPlaceId, () -> listener.onAdClick());
            StandInAds.whenShown(view, () -> listener.onAdExposed());
        }
        return view;
    }

    public void render() {
        View adView = getExpressAdView();
        StandInAds.post(() -> listener.onAdRenderSuccess(adView, -1, -2));
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }
}
