/*
 * Data holder for a web page's reward module; Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString.
 */
package com.xm.ark.base.beans;

import lombok.Data;

/**
 * 网页中的激励模块信息（奖励弹窗、退出挽留）
 */
@Data
public class AdModuleExcitationBean {

    private String moduleName;
    private String moduleAction;
    private String quitBannerImgUrl;
    private String recommendModuleBanner;
    /**
     * todayAward and totalAward drive the completed check in the exit dialog and the float view's
     * text.
     */
    private int todayAward;
    private int totalAward;
    private int totalAwardCount;
    private int usableAwardCount;
    private int userCoin;
    private String recommendProtocol;
    private String recommendModuleName;
    private String quitBannerImgName;
    private String textLine1;
    private String textLine2;
}
