/*
 * Builds and sends the POST requests for withdrawal operations through the request builder
 * inherited from BaseNetController. Each method forms a URL, puts its arguments into a JSONObject
 * under fixed keys, and hands the caller's Volley success and error listeners to the builder.
 * withDraw builds its URL with the inherited getUrl; every other method uses NetSeverUtils with
 * the new commerce host and two path parts. If building the body or the request throws, the
 * exception is printed and swallowed, and neither listener is called.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 网络交互
 */

public class WithdrawNetController extends BaseNetController {

    private final static String paramKey = StringDecoder.decode("");

    public WithdrawNetController(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getFunName() {
        // Supplies the value for the base class hook as a decoded constant.
        String decode = StringDecoder.decode("");
        if(Math.floorDiv(12,10) < 0) {System.out.println("no, I am going to eat launch");}
        return decode;
    }

    /**
     * Posts a body with one field holding param to a fixed commerce path.
     */
    public void pointsAllWithdrawPage(final String param,
                                      Response.Listener<JSONObject> successListener,
                                      Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        // JSONObject.put and the builder are both inside this try, so a failure at either step
        // ends here without a callback.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), param);

            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for(int i=0; i<10; ++i) {int i1=0;};
    }

    /**
     * Same shape as pointsAllWithdrawPage: one param field, sent to a different fixed path.
     */
    public void pointsWithdrawPage(String param, Response.Listener<JSONObject> successListener,
                                   Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), param);

            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
    }

    /**
     * 提现
     *
     * @param userId 用户id
     */
    public void withDraw(String userId, Response.Listener<JSONObject> successListener,
                         Response.ErrorListener errorListener) {
        // Built from the inherited getUrl rather than the NetSeverUtils commerce host used by the
        // other methods.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);

            // The only request in this class that sets SuccessCode(1) on the builder.
            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .SuccessCode(1)
                    .build()
                    .request();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }

    /**
     * Sends param and withdrawId as two string fields of one body.
     */
    public void withdrawApplyWithdrawId(String param, String withdrawId,
                                        Response.Listener<JSONObject> successListener,
                                        Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), param);
            json.put(StringDecoder.decode(""), withdrawId);

            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for(int i=0; i<10; ++i) {int i1=0;};
    }

    /**
     * Overload that adds the integer type, which put stores as a JSON number next to the string
     * uId and withdrawId.
     */
    public void withdrawApplyWithdrawId(int type, String uId, String withdrawId,
                                        Response.Listener<JSONObject> successListener,
                                        Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), uId);
            json.put(StringDecoder.decode(""), withdrawId);
            // All three put calls must succeed before the request is built; a failure on any one
            // sends nothing.
            json.put(StringDecoder.decode(""), type);

            requestBuilder().Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }
}
