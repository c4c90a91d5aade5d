/*
 * Builds the default display options and initialises the Universal-Image-Loader singleton with
 * them.
 */
package com.xm.ark.base.net.imageLoader;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal-Image-Loader）的配置
 */
public class ImageOptionUtils {

    /**
     * @return 内存与磁盘都缓存的显示配置
     */
    public static DisplayImageOptions getDefaultOption() {
        // Each call returns a new options object that caches in both memory and on disk.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static void initImageLoaderConfig(Application application) {
        // The isInited check turns every call after the first into a no-op, so the first
        // configuration stays in effect.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(application)
                    .defaultDisplayImageOptions(getDefaultOption())
                    .build());
        }
    }
}
