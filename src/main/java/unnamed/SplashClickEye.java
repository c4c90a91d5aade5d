/*
 * Shrinks a splash-ad view into a small floating window in a corner of a container, then re-hosts
 * the view there. A lazily created singleton carries the state between two calls. bind stores a
 * soft reference to the ad, the view, the view's screen position and the decor view size, and
 * computes the small window size. transferToContainer then animates the view to that size and
 * corner, and when the animation ends it moves the view into a new FrameLayout of that size.
 * transferToContainer reads the sizes that bind computed, so bind must run first. reset clears the
 * ad and view references, and the showing flag is only stored for callers to query.
 */
package unnamed;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.SoftReference;

public class SplashClickEye {

    private static final String tagKey = StringDecoder.decode("");
    /**
     * A soft reference, so the singleton alone does not keep the ad reachable; get() can return
     * null after a collection, and computeSize then falls back to its default size.
     */
    private SoftReference<CSJSplashAd> splashAdRef;
    private View clickEyeView;

    /**
     * Filled in place by getLocationOnScreen in bind, as x at index 0 and y at index 1.
     */
    private int[] viewLocation = new int[2];

    /**
     * Decor view size captured in bind; transferToContainer uses it when the target container
     * still reports width or height 0.
     */
    private int containerWidth;

    private int containerHeight;

    /**
     * Pixel size of the small window, set only by computeSize.
     */
    private int clickEyeWidth;

    private int clickEyeHeight;

    private boolean showing = false;

    /**
     * Despite its name, this is the horizontal gap on whichever side alignment selects, right as
     * well as left.
     */
    private int marginLeft;

    private int marginBottom;
    private int alignment; // 0-左边，1-右边
    private int animDuration;


    /**
     * Defaults are a 16 dp side gap, a 100 dp gap from the bottom, right alignment and a 300 ms
     * animation; dp values are converted with the SDK's Application, so construction needs no
     * caller context.
     */
    private SplashClickEye() {
        Application application = AdSdkEntry.getApplication();
        this.marginLeft = DisplayUtils.dpToPx(application, 16);
        this.marginBottom = DisplayUtils.dpToPx(application, 100);
        this.alignment = 1;
        this.animDuration = 300;
    }

    /**
     * Uses the size the ad reports in dp when the ad is still reachable and reports one. Otherwise
     * it takes 30% of the shorter screen side at a 9:16 portrait ratio. Example: a shorter side of
     * 1080 px gives width round(324.0) = 324 and height round(5184 / 9f) = 576.
     */
    private void computeSize(Context content) {

        int min = Math.min(DisplayUtils.getScreenHeight(content), DisplayUtils.getScreenWidth(content));
        if (splashAdRef != null && splashAdRef.get() != null && splashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            clickEyeWidth = DisplayUtils.dpToPx(content, (float) splashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = DisplayUtils.dpToPx(content, (float) splashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            clickEyeWidth = Math.round(min * 0.3f);
            clickEyeHeight = Math.round(clickEyeWidth * 16 / 9f);
        }
    }

    private static volatile SplashClickEye instance = null;

    /**
     * Double-checked locking: the volatile field makes a thread that skips the lock see a fully
     * constructed instance.
     */
    public static SplashClickEye getInstance() {
        if (instance == null) {
            synchronized (SplashClickEye.class) {
                if (instance == null) {
                    instance = new SplashClickEye();
                }
            }
        }
        SplashClickEye result = instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }


    /**
     * Returns null and animates nothing if either view is null. Otherwise it returns the new
     * FrameLayout at once; that layout stays empty until the animation ends and the view is moved
     * into it. The listener may be null.
     */
    public ViewGroup transferToContainer(View clickEyeView, ViewGroup viewGroup, ClickEyeListener listener) {
        if (clickEyeView == null || viewGroup == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        int[] location = new int[2];
        // Screen origin of the view before it is moved; after the animation it is used to place
        // the container.
        clickEyeView.getLocationOnScreen(location);

        Context context = viewGroup.getContext();
        int width = clickEyeView.getWidth();
        int height = clickEyeView.getHeight();

        // 转场动画逻辑
        int containerWidth = viewGroup.getWidth();
        int containerHeight = viewGroup.getHeight();
        if (containerWidth == 0) {
            containerWidth = this.containerWidth;
        }
        if (containerHeight == 0) {
            containerHeight = this.containerHeight;
        }

        // Scale factors relative to the view's current size. With the pivot at (0,0), set below,
        // scaling keeps the top-left corner fixed, so x and y place that corner. Example: a
        // 1080x1920 view with a 324x576 target gives 0.3 on both axes.
        float scaleX = (float) clickEyeWidth / width;
        float scaleY = (float) clickEyeHeight / height;
        // Example at density 3 (16 dp = 48 px, 100 dp = 300 px) in a 1080x1920 container:
        // right-aligned x = 1080 - 48 - 324 = 708, and y = 1920 - 300 - 576 = 1044.
        float translationX = alignment == 0 ? marginLeft : containerWidth - marginLeft - clickEyeWidth;
        float translationY = containerHeight - marginBottom - clickEyeHeight;
        // The view is re-added to the target at its original size, so the animation starts from
        // the unscaled view inside its new parent.
        DisplayUtils.removeFromParent(clickEyeView);
        viewGroup.addView(clickEyeView, new FrameLayout.LayoutParams(width, height));
        FrameLayout flClickContainer = new FrameLayout(context);
        clickEyeView.setPivotX(0f);
        clickEyeView.setPivotY(0f);

        // OvershootInterpolator with tension 0 reduces to a plain ease-out curve, so the view
        // stops at its target without overshooting.
        clickEyeView.animate().scaleX(scaleX).scaleY(scaleY).x(translationX).y(translationY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onStart(animDuration);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 原始复位
                        DisplayUtils.removeFromParent(clickEyeView);
                        // Scale and position go back to identity because the view is about to fill
                        // a container that already has the small size and position.
                        clickEyeView.setScaleX(1f);
                        clickEyeView.setScaleY(1f);
                        clickEyeView.setX(0f);
                        clickEyeView.setY(0f);

                        // 创建新的复制布局
                        // 计算出clickEyeView现在位置
                        int[] containerLocation = new int[2];
                        viewGroup.getLocationOnScreen(containerLocation);
                        // Turns the animated target into an offset inside viewGroup by adding the
                        // view's original screen origin and subtracting the container's. Example:
                        // a view at y 0, a container at y 72 and a target y of 1044 give 1044 - 72
                        // + 0 = 972.
                        float translationX2InWindow = translationX - containerLocation[0] + location[0];
                        float translationY2InWindow = translationY - containerLocation[1] + location[1];

                        // -1 and -1 are MATCH_PARENT, so the reset view fills the small container.
                        flClickContainer.addView(clickEyeView, -1, -1);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(clickEyeWidth, clickEyeHeight);
                        viewGroup.addView(flClickContainer, layoutParams);

                        flClickContainer.setTranslationX(translationX2InWindow);
                        flClickContainer.setTranslationY(translationY2InWindow);
                        if (listener != null) {
                            // Called only after the container has been added and positioned, so
                            // the listener sees the final layout.
                            listener.onEnd();
                        }

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }

                    }
                });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flClickContainer;
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        boolean result = showing;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public void reset() {
        // showing and the measured sizes are left unchanged; only the references to the ad and the
        // view are cleared.
        splashAdRef = null;
        clickEyeView = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Call after layout: getWidth and getHeight return 0 before a view has been laid out, and
     * these values are the fallback used in transferToContainer. The size is computed with the SDK
     * Application, so screen metrics come from that context.
     */
    public void bind(CSJSplashAd ad, View clickEyeView, View decorView) {
        this.splashAdRef = new SoftReference<>(ad);
        this.clickEyeView = clickEyeView;
        clickEyeView.getLocationOnScreen(viewLocation);
        this.containerWidth = decorView.getWidth();
        this.containerHeight = decorView.getHeight();
        computeSize(AdSdkEntry.getApplication());
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * onStart receives the animation duration in milliseconds when the animation begins; onEnd
     * fires once the view sits in its new small container.
     */
    public interface ClickEyeListener {
        void onStart(int animDuration);

        void onEnd();
    }
}
