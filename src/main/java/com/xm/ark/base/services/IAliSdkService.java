/*
 * Module interface covering Alipay login authorisation, opening a subscription link and paying for
 * an order; login and pay report back through their callbacks, while subscribe has no callback.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 支付宝登录、支付与签约
 */
public interface IAliSdkService extends IModuleService {

    /**
     * @param isLogon 签名缺少授权类型时按登录（true）或授权（false）补全
     */
    void callAliLoginAuthorize(Activity activity, boolean isLogon, IAliCallback callback);

    /**
     * 打开签约链接
     */
    void subscribe(Context context, String url);

    void pay(Activity activity, String orderInfo, IAliPayCallBack callback);
}
