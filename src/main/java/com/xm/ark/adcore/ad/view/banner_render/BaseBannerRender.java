/*
 * Base for banner renderers, giving a default 16:9 width-to-height ratio and a ratio field set
 * through setRatio.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class BaseBannerRender implements AdRender {
    public static final float DEFAULT_RATIO = 1.7777778F;
    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
