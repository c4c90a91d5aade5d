package com.xm.ark.base.services;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 用户服务
 */
public interface IUserService extends IModuleService {

    /**
     * @return 当前登录用户的信息，未登录时为 null
     */
    WxUserLoginResult getWxUserInfo();
}
