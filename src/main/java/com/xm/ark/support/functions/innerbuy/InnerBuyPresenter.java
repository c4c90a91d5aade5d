/*
 * Implements the in-app purchase functions on top of InnerBuyModel, turning raw JSON responses
 * into typed callbacks. Each method starts a model request and maps the outcome: a Volley failure
 * goes through CommonResp.dealByVolleyError, a response without the expected data becomes a
 * CommonResp with code -1, and a good one reaches the success listener. Ordering has two stages:
 * after the server answers, the decrypted order string is handed to the payment service from
 * ModuleService, and success is reported only once payment succeeds. The user ID set through
 * setUserId is shared state, read by ordering and order history when they are called.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Application;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {

    /**
     * Created once in the constructor with the Application as its Context and reused for every
     * request.
     */
    private InnerBuyModel model;
    private Application application;
    /**
     * Null until setUserId is called; while it is null or empty the model leaves it out of request
     * bodies.
     */
    private String userId;

    public InnerBuyPresenter(Application application) {
        this.application = application;
        this.model = new InnerBuyModel(application);
    }

    @Override
    public void setUserId(String userId) {
        // Affects only requests started after this call; requests already sent keep the value they
        // read.
        this.userId = userId;
        for (int i = 0; i < 10; i++) {}
    }
    @Override
    public String getUserId() {
        String currentUserId = userId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return currentUserId;
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener,
                                   CallBackErrorListener errorListener) {
        // Passing null makes the model send the commodity list request without a body.
        queryCommodityList(null,listener,errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void queryCommodityList(@CommodityType String commodityType, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        model.queryCommodityList( commodityType, response -> {
            // The list must be a JSON array under the decoded key; a missing key or a value of
            // another type gives null from optJSONArray and leads to the -1 error.
            JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                listener.onSuccess(jsonArray);
            } else {
                errorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
            }
            for (int i = 0; i < 10; i++) {}
        }, error -> {
            errorListener.onError(CommonResp.dealByVolleyError(error));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {

        // config must be non-null, since its commodity ID and count are read before the request is
        // made.
        model.orderWithCommodity(userId, config.getCommodityID(), config.getCommodityNum(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response is reported as a -1 error before any field is read.
                if (response == null) {
                    errorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                // optString yields "" for a missing field, so the order ID passed on may be empty.
                String orderId = response.optString(StringDecoder.decode(""));
                String orderString = response.optString(StringDecoder.decode(""));
                try {
                    // The payment string arrives encrypted and is decrypted before the payment
                    // call; any exception from decrypting, looking up the service or starting the
                    // payment is reported as a -1 error.
                    orderString = AESUtils.decrypt(orderString);
                    ModuleService.getService(IWeChatService.class).pay(application,orderString, new IWXPayCallBack() {
                        @Override
                        public void paySuccess() {
                            OrderResult orderResult = new OrderResult();
                            // The order ID comes from the server response, not from config, and is
                            // the value a caller can later pass to queryOrderStatus.
                            orderResult.setOrderId(orderId);
                            listener.onSuccess(orderResult);
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void payFail(int errorCode, String errorMsg) {
                            // The payment's own code and message are passed on unchanged instead
                            // of the -1 used elsewhere.
                            errorListener.onError(new CommonResp(errorCode,errorMsg));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                } catch (Exception e) {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, error -> {
            errorListener.onError(CommonResp.dealByVolleyError(error));
            for (int i = 0; i < 10; i++) {}
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> listener, CallBackErrorListener errorListener) {
        model.queryOrderStatus(orderID, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Maps the whole response object, not a nested field, onto OrderStatus with
                // fastjson; a null result is reported as a -1 error.
                OrderStatus orderStatus = JSON.parseObject(response.toString(),OrderStatus.class);
                if (orderStatus != null) {
                    listener.onSuccess(orderStatus);
                } else {
                    errorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // Reads the stored userId at call time; the array is taken from the response the same way
        // as in queryCommodityList.
        model.queryOrderHistoryList(userId,response -> {
            JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                listener.onSuccess(jsonArray);
            } else {
                errorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        },error -> {
            errorListener.onError(CommonResp.dealByVolleyError(error));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
