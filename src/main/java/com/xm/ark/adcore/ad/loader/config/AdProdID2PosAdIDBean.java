/*
 * Public fields, kept under @Keep, pair one ad product id with its ad position id.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.Keep;

/**
 * 产品位 ID 到广告位 ID 的映射
 */
@Keep
public class AdProdID2PosAdIDBean {
    public String adProductId;
    public String adPositionId;
}
