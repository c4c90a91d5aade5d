package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.StandInAds;

/*
 * Stand-in for the Baidu Mobads SDK (not served; an ad service): only the members the app calls. See BaiduNativeManager.
 */
public class XNativeView extends FrameLayout {

    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    /**
     * The progress-bar setters are empty, whereas Baidu's view draws a video progress bar.
     */
    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    /** Shows the item's creative (the stand-in plays no video). */
    public void render() {
        removeAllViews();
        if (item != null) {
            addView(StandInAds.creative(getContext(), item.getTitle(), null));
        }
    }
}
