/*
 * Carries the activation result. It inherits the prejudge code and attribution fields and adds
 * notice, account-cancellation, secondary attribution and winning fields, and @Keep stops the
 * shrinker from removing or renaming them.
 */
package com.xm.ark.deviceActivate;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 设备激活结果：归因信息，以及停运公告、注销账号等运营状态
 */
@Keep
public class DeviceActivateBean extends PrejudgeNatureBean {

    // 审核模式状态
    public boolean status;
    public List<String> customizeCodeList;
    public SecondaryAttribution secondaryAttribution;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
    public String winningIdea;

    /**
     * 二次归因
     */
    @Keep
    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
