/*
 * Renders a native ad into a banner container, either as one downloaded image or as a ready-made
 * view, and resizes the container or media view to fit. With no ready-made view, render builds a
 * possibly rounded ImageView and adds it at once. It then loads the first image URL
 * asynchronously, retries a failed load once, and posts the bitmap for sizing. With a ready-made
 * view, it adds that view and sizes after a layout pass, by image style or, in MODE_1, by the
 * inner media view. Retry and deferred-layout counters live on the instance and are never reset,
 * so they carry over if the instance renders again.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AdvancedBannerRender extends BaseBannerRender {
    public static final String TAG;

    protected ViewGroup bannerContainer;
    /**
     * First URL from the ad's image list, kept so that a retry reloads the same image.
     */
    private String mImgUrl;
    /**
     * Highest priority in generateImageView: when true, the image becomes a circle whatever the
     * corner settings are.
     */
    private boolean mUseCircleImageView;
    /**
     * Only the four-corner constructor sets this; it selects per-corner radii when neither a
     * circle nor a positive uniform corner applies.
     */
    private boolean mIsPartCorner;
    /**
     * Uniform corner radius; -1, or any value of zero or less, means no uniform rounding, since
     * generateImageView tests for greater than zero.
     */
    private int mCusRoundCorner;

    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;

    /**
     * Counts failed loads; it starts at 0 and only checkAndRetry increments it, so the retry
     * budget is per instance, not per render call.
     */
    private int mCurrentRetryTimes;
    /**
     * With 1, the first failure reloads once and the second gives up: the counter goes to 1 (not
     * above 1, so retry), then to 2 (above 1, so stop).
     */
    public static final int MAX_RETRY_TIMES = 1;

    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;

    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;

    public @interface ImageStyle {
        int UNSPECIFY = 0;
        int HORIZONTAL = 1;
        int VERTICAL = 2;
    }

    public @interface VideoMode {
        int DEFAULT_MODE = 0;
        int MODE_1 = 1;
    }

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView) {
        this(bannerContainer, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cusRoundCorner) {
        this(bannerContainer, false, cusRoundCorner);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer,
                                boolean useCircleImageView,
                                int cusRoundCorner) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = useCircleImageView;
        this.mCusRoundCorner = cusRoundCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * Arguments run clockwise from the top left, but setCorners receives them as left-top,
     * left-bottom, right-top, right-bottom, so keep that mapping when changing either signature.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer,
                                int leftTop,
                                int rightTop,
                                int rightBottom,
                                int leftBottom) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = false;
        this.mIsPartCorner = true;
        this.mCusRoundCorner = -1;

        this.mLeftTopCorner = leftTop;
        this.mLeftBottomCorner = leftBottom;
        this.mRightTopCorner = rightTop;
        this.mRightBottomCorner = rightBottom;

        mCurrentRetryTimes = 0;
    }

    static {
        String string = StringDecoder.decode("");
        TAG = string;
    }

    /**
     * Called from the loader's failure callback with that same listener, so a successful retry
     * still lands in the ImageView that render created; once the budget is spent, the failure is
     * dropped without further action.
     */
    private void checkAndRetry(final SimpleImageLoadingListener imageLoadingListener) {
        mCurrentRetryTimes++;
        String string = StringDecoder.decode("") + mCurrentRetryTimes;
        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            String string1 = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String string1 = StringDecoder.decode("");
        startLoadImg(imageLoadingListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Picks the shape in priority order: circle, positive uniform corner, per-corner radii, then
     * plain; every variant starts with CENTER_CROP, which tryAndShow may switch to FIT_XY.
     */
    protected ImageView generateImageView() {
        ImageView imageView;
        if (mUseCircleImageView) {
            imageView = new RoundImageView(bannerContainer.getContext());
            ((RoundImageView) imageView).setAutoCircle(true);
        } else if (mCusRoundCorner > 0) {
            imageView = new RoundImageView(bannerContainer.getContext());
            ((RoundImageView) imageView).setCusCorner(this.mCusRoundCorner);
        } else if (mIsPartCorner) {
            imageView = new RoundImageView(bannerContainer.getContext());

            ((RoundImageView) imageView).setCorners(this.mLeftTopCorner,
                this.mLeftBottomCorner, this.mRightTopCorner, this.mRightBottomCorner);

        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        for (int i = 0; i < 10; i++) {}
        return imageView;
    }

    @Override
    public void render(final NativeAd<?> data) {
        // A null container or ad leaves everything untouched.
        if (bannerContainer == null || data == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        final View advancedView = data.getAdvancedView();
        if (advancedView == null) {
            final List<String> imgUrlList = data.getImageUrlList();

            // With no ready-made view and no image URL, nothing is added.
            if (imgUrlList == null || imgUrlList.size() == 0) {
                for (int i = 0; i < 10; i++) {}
                return;
            }
            final ImageView imageView = generateImageView();

            mImgUrl = imgUrlList.get(0);

            String string = StringDecoder.decode("") + mImgUrl;
            startLoadImg(new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    String string = StringDecoder.decode("");
                    StringDecoder.decode("");

                    // Posting runs the sizing and setImageBitmap on the thread that owns the
                    // container's views.
                    bannerContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            showLoadedBitmap(loadedImage, imageView);
                        }
                    });
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                private void showLoadedBitmap(Bitmap loadedImage, ImageView imageView) {
                    tryAndShow(loadedImage, imageView);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passing this listener keeps the same target ImageView for the reload.
                    checkAndRetry(this);
                    for (int i = 0; i < 10; i++) {}
                }
            });
            // The empty ImageView is added before any bitmap arrives, so the container can be laid
            // out while the download runs; tryAndShow reads the container's width.
            bannerContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // addView throws if the view still has a parent, so the view is detached first, which
            // lets a ready-made view move between containers.
            ViewUtils.removeParent(advancedView);
            bannerContainer.addView(advancedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            switch (videoMode) {
                case VideoMode.DEFAULT_MODE:
                    tryAndShow(advancedView);
                    break;
                case VideoMode.MODE_1:
                    tryAndShow1(advancedView);
                    break;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.mImageStyle = imageStyle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Sizes the container, not the view, after the ready-made view's first layout. The listener
     * removes itself on its first call, so later size changes are ignored. The target height is
     * the container width divided by the chosen ratio.
     */
    protected void tryAndShow(final View view) {
        ViewTreeObserver mediaViewTree = view.getViewTreeObserver();
        mediaViewTree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver mediaViewTree = view.getViewTreeObserver();
                mediaViewTree.removeOnGlobalLayoutListener(this);
                int videoWidth = view.getWidth();
                int videoHeight = view.getHeight();

                boolean isImgHorizontal = mImageStyle == ImageStyle.HORIZONTAL;
                // Example with a container width of 1080: a 1080x1920 view under HORIZONTAL is
                // portrait, so the ratio becomes 16:9 and the height 607; a 1920x1080 view under
                // VERTICAL is forced to 0.5625, giving 1920.
                double ratio = videoWidth / (double) videoHeight;
                // the ratio is forced only when the view's orientation does not match the image style
                if (videoHeight < videoWidth) {
                    if (!isImgHorizontal) {
                        ratio = 0.5625;
                    }
                } else {
                    if (isImgHorizontal) {
                        ratio = DEFAULT_RATIO;
                    }
                }

                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();

                int videoNowHeight = (int) (containerWidth / ratio);
                String string = StringDecoder.decode("");
                String string1 = StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight;
                StringDecoder.decode("");
                String string2 = StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight;
                // A layout is requested only when the height actually changes.
                if (videoNowHeight != containerHeight) {
                    StringDecoder.decode("");
                    String string3 = StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + videoNowHeight;

                    ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                    layoutParams.height = videoNowHeight;

                    bannerContainer.requestLayout();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sizes the container from the bitmap, then shows it. If the container has no width yet, it
     * still sets the bitmap and arranges one re-run after the ImageView's next layout change;
     * mHasCallPreDraw and mPreDrawTimes let that deferral happen at most once per instance.
     */
    protected void tryAndShow(final Bitmap loadedImage, final ImageView imageView) {
        String string = StringDecoder.decode("");

        int originWidth = loadedImage.getWidth();
        int originHeight = loadedImage.getHeight();

        int containerWidth = bannerContainer.getWidth();

        if (containerWidth == 0) {
            if (!mHasCallPreDraw) {
                StringDecoder.decode("");
                mHasCallPreDraw = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        String string4 = StringDecoder.decode("");
                        String string5 = StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom;
                        imageView.removeOnLayoutChangeListener(this);
                        // getAndIncrement returns 0 only on the first callback, so sizing is
                        // re-run at most once; if the container is still zero-wide then, the
                        // bitmap is set without resizing and no further attempt follows.
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            tryAndShow(loadedImage, imageView);
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
            }
        } else {
            // The default height keeps 16:9: a width of 1080 gives 607.
            int bannerHopeHeight = (int) (containerWidth / DEFAULT_RATIO);
            double imgRatio = originWidth / (double) originHeight;

            int imgNowHeight = bannerHopeHeight;

            // A non-HORIZONTAL style, or an image whose width is more than 0.8 of its height,
            // keeps its own aspect ratio at full width with FIT_XY: 600x400 (ratio 1.5) at width
            // 1080 gives 720. A 400x600 image (ratio about 0.67) under HORIZONTAL keeps 607 and
            // stays center-cropped.
            if (mImageStyle != ImageStyle.HORIZONTAL || imgRatio > 0.8) {
                imgNowHeight = (int) (containerWidth / imgRatio);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                String string1 = StringDecoder.decode("") + imgNowHeight;

            } else {
                String string1 = StringDecoder.decode("") + imgNowHeight;

            }

            String string1 = StringDecoder.decode("") + originWidth + StringDecoder.decode("") + originHeight + StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + imgNowHeight;
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            // The height is written every time, but a layout is requested only when it differs
            // from the 16:9 default.
            layoutParams.height = imgNowHeight;


            if (bannerHopeHeight != imgNowHeight) {
                String string2 = StringDecoder.decode("") + bannerHopeHeight + StringDecoder.decode("") + imgNowHeight;

                bannerContainer.requestLayout();
            }
        }
        imageView.setImageBitmap(loadedImage);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Set when the zero-width deferral is first registered and never cleared.
     */
    private boolean mHasCallPreDraw = false;
    /**
     * Counts layout-change callbacks from the deferral; only the step from zero to one re-runs
     * sizing.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    /**
     * Resizes the inner media view itself, taken from MediaViewLayout.getMediaViewLayout when
     * available, rather than the container. Landscape video keeps its own ratio; portrait video
     * gets a 16:9 box height, with the width scaled by the video ratio. Example: a container width
     * of 1080 and a 720x1280 video give a height of 607 and a width of 341.
     */
    protected void tryAndShow1(final View view) {

        ViewTreeObserver mediaViewTree = view.getViewTreeObserver();
        mediaViewTree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View mediaViewLayout = view;
                if (view instanceof MediaViewLayout) {
                    mediaViewLayout = ((MediaViewLayout) view).getMediaViewLayout();
                }

                int videoWidth = mediaViewLayout.getWidth();
                int videoHeight = mediaViewLayout.getHeight();

                // Zero sizes mean the media view is not laid out yet; returning keeps the listener
                // registered for the next pass.
                if (videoWidth == 0 || videoHeight == 0) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();

                double videoRatio = videoWidth / (double) videoHeight;
                boolean videoIsLandscape = videoHeight < videoWidth;
                double ratio = videoRatio;
                if (!videoIsLandscape) {
                    ratio = DEFAULT_RATIO;
                }

                int videoNowHeight = (int) (containerWidth / ratio);
                int videoNowWidth = (int) (videoNowHeight * videoRatio);
                String string = StringDecoder.decode("");
                String string2 = StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight;
                StringDecoder.decode("");
                String string3 = StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight;
                // The new size is compared with the container's size while the media view's
                // parameters change. The listener is removed only after a change is applied, so
                // when the sizes already match it keeps checking on every layout pass.
                if (videoNowHeight != containerHeight || videoNowWidth != containerWidth) {
                    StringDecoder.decode("");
                    String string4 = StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + videoNowHeight;


                    ViewGroup.LayoutParams layoutParams = mediaViewLayout.getLayoutParams();
                    layoutParams.height = videoNowHeight;
                    // A computed width of zero is skipped, so the existing width parameter stays
                    // in place.
                    if (videoNowWidth != 0) {
                        layoutParams.width = videoNowWidth;
                    }

                    // portrait videos get a background behind the letterboxed area
                    if (!videoIsLandscape) {
                        view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }

                    bannerContainer.requestLayout();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * A null or empty URL loads nothing and the listener is never called, so no retry or display
     * follows.
     */
    private void startLoadImg(ImageLoadingListener imageLoadingListener) {
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance()
                    .loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), imageLoadingListener);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
