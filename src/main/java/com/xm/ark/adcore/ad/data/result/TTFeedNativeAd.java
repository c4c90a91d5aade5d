/*
 * Adapts an openadsdk TTFeedAd to NativeAd. The getters read the SDK object, and the click and
 * show callbacks from registerViewForInteraction become notifyAdClick and notifyAdShow. The source
 * type comes from the owning AdLoader.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 穿山甲信息流（自渲染）广告数据
 */
public class TTFeedNativeAd extends NativeAd<TTFeedAd> {

    /**
     * Read only by getSourceType.
     */
    private final AdLoader adLoader;

    public TTFeedNativeAd(TTFeedAd feedAd, IAdListener adListener, AdLoader adLoader) {
        super(feedAd, adListener);
        this.adLoader = adLoader;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup containerView, @NonNull View clickView) {
        // The single-view form goes through the list form, so both register in the same way.
        doRegister(containerView, Collections.singletonList(clickView));
    }

    @Override
    protected void doRegister(@NonNull ViewGroup containerView, @NonNull List<View> clickViews) {
        // The same list is passed as both the click views and the creative click views, so any
        // registered view can fire either callback.
        mNativeAdObj.registerViewForInteraction(containerView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            // Creative clicks are reported as ordinary clicks, so listeners cannot tell the two
            // apart.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Null when the SDK gives no icon.
        TTImage icon = mNativeAdObj.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once from the SDK images and then reused. A null SDK list leaves an empty cached
        // list, and later changes to the SDK object are not reflected.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<TTImage> images = mNativeAdObj.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getSourceType() {
        // AdLoader.getSource substitutes a fallback when the loader has no source, so this call
        // does not meet a null source.
        return adLoader.getSource().getSourceType();
    }

    @Override
    public int getAdTag() {
        // Always 0 for this platform.
        return 0;
    }
}
