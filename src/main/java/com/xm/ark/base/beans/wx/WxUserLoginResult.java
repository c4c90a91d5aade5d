/*
 * Holds the user fields of a login response; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString from these fields, so renaming a field also renames its generated
 * accessors.
 */
package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 用户登录结果
 */
@Data
public class WxUserLoginResult {

    private String userId;
    private long ctime;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private long currentTimeStamp;
    private String aliUserId;
    private String currentIp;
    private String currentCity;
    private int sex;
    private String headImgUrl;
    private String weixinName;
    private String accessToken;
    private String weixinUnionId;
    private String weixinOpenId;
    private int mustangUserNum;
}
