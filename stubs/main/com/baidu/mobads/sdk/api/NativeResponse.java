/*
 * Declares the ad text and media getters, view registration, impression and bidding calls, and
 * interaction callbacks, with no implementation.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public interface NativeResponse {

    interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    int getAdActionType();

    String getBaiduLogoUrl();

    String getVideoUrl();

    int getDuration();

    int getStyleType();

    String getECPMLevel();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    void biddingSuccess(String price);

    void biddingFail(String reason);
}
