/*
 * Base for native ad styles. The constructor inflates the subclass layout, lets the subclass set a
 * banner renderer and wires the close button. setNativeDate later fills text and images from a
 * NativeAd and registers the container with it for clicks. Subclasses only name the layout and its
 * views, and optional views that return null are skipped.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.BaseBannerRender;

/**
 * 自渲染样式的基础：按布局填广告的标题、描述、图标、按钮和大图，点击区交给广告平台
 */
public abstract class BaseNativeAdRender implements INativeAdRender {

    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    private BaseBannerRender mBannerRender;
    private NativeAd<?> mNativeAd;

    public BaseNativeAdRender(Context context, ViewGroup container) {
        mContext = context;
        // Inflated with attachToRoot false, so container only supplies layout params. The caller
        // must add getAdContainer to a parent itself.
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), container, false);
        // getAdContainerLayout, initBannerRender and getCloseBtn run from this constructor before
        // the subclass constructor body. Their overrides must therefore not rely on subclass
        // fields assigned there.
        initBannerRender();
        View closeBtn = getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                // Closing removes the container from whatever parent holds it at click time; if it
                // was never added, the click does nothing.
                ViewGroup parent = (ViewGroup) mAdContainer.getParent();
                if (parent != null) {
                    parent.removeView(mAdContainer);
                }
            });
        }
    }

    public abstract int getAdContainerLayout();

    public abstract ImageView getAdTagIV();

    public abstract ImageView getBannerIV();

    public abstract TextView getAdTitleTV();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getBtnTV();

    @NonNull
    public abstract View getClickView();

    public abstract View getCloseBtn();

    public abstract TextView getDesTV();

    public abstract ImageView getIconIV();

    /**
     * 倒计时文字，没有倒计时的样式为 null
     */
    public TextView getCountdownTV() {
        return null;
    }

    /**
     * 大图区的渲染器，默认不设
     */
    protected void initBannerRender() {
    }

    protected void setBannerRender(BaseBannerRender bannerRender) {
        mBannerRender = bannerRender;
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public void setNativeDate(NativeAd<?> adBean) {
        mNativeAd = adBean;
        // A null ad clears the stored ad but leaves the views showing whatever they last held.
        if (adBean == null) {
            return;
        }
        setText(getAdTitleTV(), adBean.getTitle());
        setText(getDesTV(), adBean.getDescription());
        setText(getBtnTV(), adBean.getBtnText());
        loadImage(getIconIV(), adBean.getIconUrl());
        loadImage(getAdTagIV(), adBean.getAdTagUrl());
        // A banner renderer takes over the large image; otherwise only the first image URL is
        // shown in getBannerIV.
        if (mBannerRender != null) {
            mBannerRender.render(adBean);
        } else if (adBean.getImageUrlList() != null && !adBean.getImageUrlList().isEmpty()) {
            loadImage(getBannerIV(), adBean.getImageUrlList().get(0));
        }
        // Registered last, after the views are filled, with getClickView as the click area.
        adBean.registerView(mAdContainer, getClickView());
    }

    public NativeAd<?> getNativeAd() {
        return mNativeAd;
    }

    private static void setText(TextView textView, String text) {
        // Null text leaves the previous text in place rather than clearing it.
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    private static void loadImage(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
