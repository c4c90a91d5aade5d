package com.xm.ark.base.services;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 由 {@link ModuleService} 管理的模块服务：微信登录与支付
 */
public interface IWeChatService extends IModuleService {

    /**
     * 发起微信授权登录
     *
     * @param tempFrom 1 普通登录，其他为 h5 登录
     */
    void callWxLoginAuthorize(Context context, int tempFrom, IWxCallback wxCallback);

    /**
     * 微信返回的原始响应（登录与支付）
     */
    void notifyOnResp(int tempFrom, BaseResp baseResp);

    /**
     * 微信授权登录的结果
     */
    void notifyResult(int tempFrom, WxLoginResult wxLoginResult);

    /**
     * 微信支付
     *
     * @param wxPayJson 服务端下单返回的支付参数
     */
    void pay(Context context, String wxPayJson, IWXPayCallBack callBack);

    /**
     * h5 页面使用微信登录时的回调
     */
    void setWebWxLoginCallback(IWxCallback iWxCallback);
}
