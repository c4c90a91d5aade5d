/*
 * Base renderer for interaction ads that adds a countdown text display and an advanced banner
 * render on top of BaseNativeAdRender. The constructor wires the countdown renderer once, and
 * initBannerRender builds the banner with an optional image style from getImageStyle. Countdown
 * updates from renderCountdownTime go to a TextCountRenderer bound to the view that getCountdownTV
 * returns.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;

import unnamed.BaseTextRenderer;
import unnamed.TextCountRenderer;

public abstract class BaseInteractionRender extends BaseNativeAdRender implements IInteractionAdRender {

    /**
     * Stays null when getCountdownTV returns null, and then countdown updates are ignored.
     */
    private BaseTextRenderer mCountdownRender;

    public BaseInteractionRender(Context context, ViewGroup container) {
        super(context, container);
        // Runs after the super constructor, so an override of getCountdownTV in a subclass runs
        // before that subclass's own field initializers.
        initCountdownRender();
    }

    @Override
    public void setNativeDate(NativeAd<?> adBean) {
        super.setNativeDate(adBean);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
    }

    @Override
    protected void initBannerRender() {
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
        // Zero means keep AdvancedBannerRender's own default; subclasses override getImageStyle to
        // choose another style.
        int imagStyle = getImageStyle();
        if (imagStyle != 0) {
            bannerRender.setImageStyle(imagStyle);
        }
        setBannerRender(bannerRender);
    }

    @AdvancedBannerRender.ImageStyle
    protected int getImageStyle() {
        return 0;
    }

    protected void initCountdownRender() {
        TextView countdownTV = getCountdownTV();
        if (countdownTV != null) {
            setCountdownTimeRender(new TextCountRenderer(countdownTV));
        }
    }

    @Override
    public void renderCountdownTime(int time) {
        // Guard for renderers built without a countdown TextView.
        if (null == mCountdownRender) {
            return;
        }

        mCountdownRender.render(time);
    }

    void setCountdownTimeRender(BaseTextRenderer countdownRender) {
        mCountdownRender = countdownRender;
    }

}
