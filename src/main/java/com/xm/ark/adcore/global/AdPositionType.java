/*
 * Int constants for ad position types. IntDef checks them at compile time, and SOURCE retention
 * keeps the annotation out of the class file.
 */
package com.xm.ark.adcore.global;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位类型（后台配置的 adPositionType），取值与 {@link AdSourceType#getType()} 一致
 */
@IntDef({AdPositionType.OTHER, AdPositionType.REWARD_VIDEO, AdPositionType.FULL_VIDEO, AdPositionType.SPLASH,
        AdPositionType.INTERACTION, AdPositionType.FEED, AdPositionType.BANNER})
@Retention(RetentionPolicy.SOURCE)
public @interface AdPositionType {
    // These values match AdSourceType.getType, so add a new type to both.
    int OTHER = 0;
    int REWARD_VIDEO = 1;
    int FULL_VIDEO = 2;
    int SPLASH = 3;
    int INTERACTION = 4;
    int FEED = 5;
    int BANNER = 6;
}
