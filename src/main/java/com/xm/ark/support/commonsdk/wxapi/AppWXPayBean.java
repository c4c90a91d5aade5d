/*
 * Plain holder of the WeChat pay order fields, all kept as strings.
 */
package com.xm.ark.support.commonsdk.wxapi;

/**
 * 微信 App 支付的下单参数（服务端下单后返回，逐项填入 PayReq）
 */
public class AppWXPayBean {

    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
