/*
 * Lazy singleton that shows one text hint at a time as a long Toast while a video ad plays. The
 * hint can be replaced or hidden at any time.
 */
package com.xm.ark.adcore.ad.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 视频广告播放时的浮动提示
 */
public final class VideoAdFloatController {

    /**
     * The static field only keeps the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static VideoAdFloatController instance;

    private final Context context;
    private Toast tip;

    private VideoAdFloatController(Context context) {
        // Keeping the application context means the singleton never holds on to the Activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            instance = new VideoAdFloatController(context);
        }
        return instance;
    }

    /**
     * 显示提示，没有提示文字时不显示
     */
    public void showTip(String text) {
        // Any current hint is cancelled first, so at most one toast from this controller is
        // showing.
        hideTip();
        // null or empty text therefore just hides the current hint.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tip = Toast.makeText(context, text, Toast.LENGTH_LONG);
        tip.show();
    }

    public void hideTip() {
        if (tip != null) {
            // Cleared after cancel so a second hideTip call does nothing.
            tip.cancel();
            tip = null;
        }
    }
}
