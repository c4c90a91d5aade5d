/*
 * Loads the first image URL of a native ad into the single ImageView given at construction,
 * through the shared image loader; a null view or an empty URL list leaves the view untouched.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.os.Build;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

public class SimpleBannerRender extends BaseBannerRender  {
    private ImageView imageView;

    public SimpleBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> data) {
        if (imageView != null) {
            // The ad itself is not null-checked here, unlike the view, so callers must pass a
            // non-null ad.
            List<String> imgUrlList = data.getImageUrlList();
            if (imgUrlList != null && !imgUrlList.isEmpty()) {
                ImageLoader.getInstance().displayImage(imgUrlList.get(0), imageView,
                    ImageOptionUtils.getDefaultOption());
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
