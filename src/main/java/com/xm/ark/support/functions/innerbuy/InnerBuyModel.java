/*
 * Builds and sends the four in-app purchase HTTP requests: commodity list, order placement, order
 * status and order history. Each public method turns its path into a URL through the inherited
 * getUrl and may fill a JSON body from its arguments. It then fires a POST SecurityNetRequest
 * whose outcome goes only to the caller's Volley listeners. The host comes from getHost and the
 * function name from getFunName, both overrides consulted by the base controller. Methods return
 * as soon as the request is sent, and nothing is kept between calls.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * Request paths, decoded once when the class loads and turned into full URLs by getUrl on
     * every call.
     */
    private static final String commodityListUrl = StringDecoder.decode("");
    private static final String orderUrl = StringDecoder.decode("");
    private static final String orderStatusUrl = StringDecoder.decode("");
    private static final String orderHistoryUrl = StringDecoder.decode("");

    /**
     * Protected, so apart from subclasses only code in this package, such as the presenter, can
     * create it.
     */
    protected InnerBuyModel(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    @Override
    protected String getHost() {
        // Every request of this model goes to the commerce host returned here.
        String host = NetSeverUtils.getHostCommerceNew();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return host;
    }


    /**
     * 查询商品列表，商品类型为空时不带请求体
     * @param responseOKListener 成功数据处理的监听
     * @param errorListener 失败处理监听
     */
    public void queryCommodityList(String commodityType, Response.Listener<JSONObject> responseOKListener, Response.ErrorListener errorListener){
        String url = getUrl(commodityListUrl);
        JSONObject jsonObjects = null;
        // An empty or null type leaves the body null, so the request carries no JSON at all; for
        // example both "" and null take this path.
        if(!TextUtils.isEmpty(commodityType))
        {
            jsonObjects = new JSONObject();
            // A JSONException here is swallowed, and the request is still sent with the object as
            // built so far.
            try {
                jsonObjects.put(StringDecoder.decode(""), commodityType);
            } catch (JSONException e) {

            }
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObjects)
                .Success(responseOKListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        // The call returns right away; the response arrives later through responseOKListener or
        // errorListener.
        request.request();
        for (int i = 0; i < 10; i++) {}
    }
    /**
     * 下单：请求体包含用户ID（非空时）、商品ID和购买数量
     */
    public void orderWithCommodity(String userId, String orderProductId, int orderProductNum, Response.Listener<JSONObject> responseOKListener, Response.ErrorListener errorListener){
        String url = getUrl(orderUrl);
        // Unlike the two query methods, this body is always an object, never null.
        JSONObject jsonObjects = new JSONObject();
        try {
            // An empty user ID is simply left out; for example userId "" with product "p1" and
            // quantity 2 yields a body with only the product and quantity keys.
            if (!TextUtils.isEmpty(userId)) {
                jsonObjects.put(StringDecoder.decode(""), userId);
            }
            // With org.json, putting a null product ID removes the key rather than storing a null
            // value.
            jsonObjects.put(StringDecoder.decode(""), orderProductId);
            jsonObjects.put(StringDecoder.decode(""), orderProductNum);
        } catch (JSONException e) {

        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObjects)
                .Success(responseOKListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    /**
     * 查询订单状态，订单ID为空时不带请求体
     */
    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> responseOKListener, Response.ErrorListener errorListener){
        String url = getUrl(orderStatusUrl);
        JSONObject jsonObjects = null;
        // Same rule as the commodity list: an empty or null order ID means the request has no
        // body.
        if(!TextUtils.isEmpty(orderId))
        {
            jsonObjects = new JSONObject();
            try {
                jsonObjects.put(StringDecoder.decode(""), orderId);
            } catch (JSONException e) {

            }
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObjects)
                .Success(responseOKListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    /**
     * 查询历史订单，用户ID非空时放入请求体
     */
    public void queryOrderHistoryList(String userId, Response.Listener<JSONObject> responseOKListener, Response.ErrorListener errorListener){
        String url = getUrl(orderHistoryUrl);
        // Always sends an object; with an empty userId it goes out as an empty object {} rather
        // than without a body.
        JSONObject jsonObjects = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                jsonObjects.put(StringDecoder.decode(""), userId);
            }
        } catch (JSONException e) {
        }
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObjects)
                .Success(responseOKListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
