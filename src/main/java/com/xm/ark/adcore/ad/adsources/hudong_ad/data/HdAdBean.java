/*
 * Data holder for one interactive ad. It carries the image, name and value shown to the user, a
 * jump protocol run on click, and the show and click URLs for reporting. @Keep keeps the field
 * names stable for serialization. The fields are filled through setters and read by HdAdData. None
 * of them are checked.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import androidx.annotation.Keep;

/**
 * 互动广告素材
 */
@Keep
public class HdAdBean {

    private String image;
    private String name;
    private String value;
    /**
     * Passed to AdSdkEntry.handleLaunch when the ad is clicked.
     */
    private String jumpProtocol;
    /**
     * Requested once each time the ad is bound to a view.
     */
    private String showUrl;
    /**
     * Requested on every click, before the jump is launched.
     */
    private String clickUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
