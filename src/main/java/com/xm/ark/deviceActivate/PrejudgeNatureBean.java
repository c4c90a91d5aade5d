/*
 * Holds the prejudge attribution result, with @Keep protecting its public fields from shrinking.
 */
package com.xm.ark.deviceActivate;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 预判（归因）结果：是否自然量用户及其归因渠道
 */
@Keep
public class PrejudgeNatureBean {

    /**
     * 200 成功，500 请求失败，-1 无网络，-2 功能关闭
     */
    public int code;
    public String activityChannel;
    /**
     * Starts true, so a bean whose field is never set reports a natural user through isNature.
     */
    public boolean isNatureChannel = true;
    public int attributionType;
    public boolean isAttributionSuccess;
    public List<String> packageNameList;

    /**
     * 是否自然量用户：预判没有结果（请求失败）时按自然量用户，由用户自己决定隐私政策
     */
    public boolean isNature() {
        return isNatureChannel;
    }
}
