package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 微信授权登录结果
 */
@Data
public class WxLoginResult {

    private int resultCode;
    private String errMsg;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String scope;
    private long expireIn;
    private String unionId;
    private UserInfo userInfo;
    private boolean hasBindBefore;

    @Data
    public static class UserInfo {
        private String city;
        private String country;
        private String nickName;
        private String province;
        private int sex;
        private String iconUrl;
        private String language;
    }
}
