/*
 * A LinearLayout that plays a Lottie animation while attached and hides itself after five seconds,
 * shrinking to fit when laid out smaller than a 270x130 dp reference size. onFinishInflate binds
 * the child views and sets the animation, so the view must be inflated from a layout containing
 * lottie_anim_view and tv_title before it is attached. onAttachedToWindow starts playback,
 * schedules hideRunnable and waits for the first layout to apply the scale. onDetachedFromWindow
 * stops playback and cancels the pending hide.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.xm.ark.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.PxUtils;
import com.obraren.step_obraren.ResourceStrings;

public class ShakeView extends LinearLayout {

    /**
     * Bound in onFinishInflate. It stays null for views built only through the constructors, yet
     * the attach, detach and hide paths all use it.
     */
    private LottieAnimationView lottieView;
    private TextView titleView;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ResourceStrings.decode("");
        ResourceStrings.decode("");

        // The measured size is known only after layout, so scaling waits for the first global
        // layout and then unregisters, which makes it run once per attach.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ResourceStrings.decode("");
                String msg = ResourceStrings.decode("") + getMeasuredWidth()
                        + ResourceStrings.decode("") + getMeasuredHeight();
                applyScale(getMeasuredWidth(), getMeasuredHeight());
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        lottieView.playAnimation();
        //5s之后自动消失
        ThreadUtils.runInUIThreadDelayed(hideRunnable, 5000);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ResourceStrings.decode("");
        ResourceStrings.decode("");
        lottieView.cancelAnimation();
        ThreadUtils.removeFromUiThread(hideRunnable);//销毁时取消消失
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ResourceStrings.decode("");
        ResourceStrings.decode("");
        lottieView = findViewById(R.id.lottie_anim_view);
        titleView = findViewById(R.id.tv_title);
        lottieView.setAnimation(ResourceStrings.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Scales uniformly by the smaller of the width and height ratios, so the content fits both
     * limits, and it never scales up. Example: at 2 px per dp the reference is 540x260 px. A
     * 405x260 px view gives ratios 0.75 and 1.0, so the scale is 0.75. A 600x130 px view gives
     * 1.11 and 0.5, so the scale is 0.5.
     */
    private void applyScale(int w, int h) {
        int standardW = PxUtils.dip2px(270);
        int standardH = PxUtils.dip2px(130);
        // When both dimensions reach the reference size, it returns early and leaves any scale set
        // earlier unchanged.
        if (w >= standardW && h >= standardH) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        float scaleX = w / (float) standardW;
        float scaleY = h / (float) standardH;
        float scale = Math.min(scaleX, scaleY);
        ResourceStrings.decode("");
        String msg = ResourceStrings.decode("") + scaleX
                + ResourceStrings.decode("") + scaleY + ResourceStrings.decode("") + scale;
        setScaleX(scale);
        setScaleY(scale);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Runs on the UI thread five seconds after attach unless onDetachedFromWindow removes it
     * first. It stops the animation and sets the view GONE, and nothing in this class sets it
     * visible again.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            lottieView.cancelAnimation();
            setVisibility(GONE);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    };
}
