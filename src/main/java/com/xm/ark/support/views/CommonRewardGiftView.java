/*
 * Full-screen masked overlay holding one centered gift image. openGiftAnimation pulses the image,
 * swaps in the opened picture when the pulse ends and then runs the caller's callback. The overlay
 * is clickable, so it takes the touches and views beneath can't be tapped while it is shown.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.support.R;

/**
 * 礼盒开启动画：礼盒抖动几下后打开，打开后执行回调
 */
public class CommonRewardGiftView extends FrameLayout {

    private final ImageView giftImage;

    public CommonRewardGiftView(Context context) {
        super(context);
        setBackgroundResource(R.color.support_dialog_mask);
        setClickable(true);
        giftImage = new ImageView(context);
        // 120 dp converted to pixels, e.g. density 3.0 gives a 360 px square.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        addView(giftImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * @param onOpened 礼盒打开后执行
     */
    public void openGiftAnimation(Runnable onOpened) {
        giftImage.setImageResource(R.mipmap.sceneadsdk_signin_gift);
        // Scales up to 115% around the image centre, since both pivots are half the view's own
        // size.
        ScaleAnimation shake = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(200);
        // Repeat count 3 in REVERSE mode gives four 200 ms legs (grow, shrink, grow, shrink),
        // about 800 ms, ending at normal size before the open image appears.
        shake.setRepeatCount(3);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftImage.setImageResource(R.mipmap.sceneadsdk_signin_gift_open);
                if (onOpened != null) {
                    onOpened.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        giftImage.startAnimation(shake);
    }
}
