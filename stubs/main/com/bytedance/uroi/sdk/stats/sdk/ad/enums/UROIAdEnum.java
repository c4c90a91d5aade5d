package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for the ByteDance UROI statistics SDK (not served): the ad event enums that the app names.
 */
public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    /** ad network */
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    /** what happened to the ad */
    public enum Operate {
        ad_show, ad_click
    }

    /** how the price was set */
    public enum UnionType {
        unknown_price, waterfall_target
    }
}
