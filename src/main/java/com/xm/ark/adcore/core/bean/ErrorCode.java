/*
 * Integer error codes for showing ads, plus one message string for the already-shown case; @Keep
 * marks each member that must survive code shrinking.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

/**
 * 错误code定义
 * */
@Keep
public class ErrorCode {

    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;

    /**
     * 广告已经显示过了
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    /**
     * Decoded once, when the class is initialized.
     */
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecoder.decode("");

    /**
     * 广告正在加载中
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;

    /**
     * 未知错误
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;

}
