/*
 * Sets up the small click-eye view that a CSJ splash ad shrinks into on a given Activity.
 * checkAndInitSplashClickEye reads the shared SplashClickEyeManager singleton, starts the shrink
 * animation through buildClickEyeView and registers a SplashClickEyeHandler as the ad's listener.
 * The manager is cleared in three cases: the feature is unsupported, the animation ends, or the
 * click-eye view is closed.
 */
package com.xm.ark.adcore.ad.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashClickEyeActivityHelper {

    private final Activity activity;

    public SplashClickEyeActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the Activity's content view exists, because buildClickEyeView looks up
     * android.R.id.content. If the manager is unsupported, it clears the shared state and returns.
     * If no view comes back, it returns without touching the transition or the listener.
     */
    public void checkAndInitSplashClickEye() {
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        if (!manager.isSupported()) {
            manager.clear();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        View clickEyeView = buildClickEyeView();
        if (clickEyeView == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        // Passing 0 for both animations turns off the window transition for this Activity change.
        activity.overridePendingTransition(0, 0);
        CSJSplashAd splashAd = manager.getSplashAd();
        SplashClickEyeHandler clickEyeHandler = new SplashClickEyeHandler(clickEyeView, splashAd);
        // The ad is read from the manager again rather than reused, so it is null-checked here
        // too.
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(clickEyeHandler);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns null when the manager holds no splash ad. Otherwise it asks the manager to animate
     * inside the Activity's content root and returns the container the manager gives back, which
     * may itself be null.
     */
    private View buildClickEyeView() {
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        CSJSplashAd splashAd = manager.getSplashAd();
        if (splashAd == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // When the animation ends, the ad shows its click-eye view in the content root, and only
        // after that is the shared manager state cleared.
        ViewGroup clickEyeView = manager.startClickEyeAnimation(rootView, new SplashClickEyeManager.SplashClickEyeCallback() {
            @Override
            public void onCountDown(int countDown) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAnimationEnd() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                splashAd.showSplashClickEyeView((ViewGroup) activity.findViewById(android.R.id.content));
                manager.clear();
                for (int i = 0; i < 10; i++) {
                }

            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return clickEyeView;
    }

    /**
     * Holds the click-eye view and the ad through SoftReferences, so this listener does not keep
     * them alive on its own. Either reference may read as null later.
     */
    static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private SoftReference<View> viewRef;
        private SoftReference<CSJSplashAd> adRef;

        public SplashClickEyeHandler(View clickEyeView, CSJSplashAd ad) {
            viewRef = new SoftReference<>(clickEyeView);
            adRef = new SoftReference<>(ad);
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Hides and detaches the view, then drops both references, so a repeated close skips the
         * view work. The manager is cleared on every close, whether or not the view was still
         * there.
         */
        @Override
        public void onSplashClickEyeClose() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                SplashViewUtils.removeFromParent(viewRef.get());
                viewRef = null;
                adRef = null;
            }
            SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            clickEyeManager.clear();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
