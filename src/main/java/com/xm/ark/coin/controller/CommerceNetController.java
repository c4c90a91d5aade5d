/*
 * Sends requests to the commerce host. Each public method builds a JSON body (or none), resolves
 * its URL through getNewUrl, and hands both, with the caller's listeners, to the request builder
 * inherited from BaseNetController. getNewUrl joins the host from getHostCommerceNew, the module
 * name from getFunName and a per-call path, so the path constants only change the last segment.
 * Replies are never handled here: the success or fail listener passed in receives them.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    /**
     * Path segments. Each is passed to getNewUrl by exactly one public method: bindWx,
     * queryWxInfo, queryBindStatus or submitParams.
     */
    private static final String bindWxPath = StringDecoder.decode("");
    private static final String queryWxPath = StringDecoder.decode("");
    private static final String bindStatusPath = StringDecoder.decode("");
    private static final String arrayPath = StringDecoder.decode("");

    /**
     * Protected, so only subclasses or classes in this package can create an instance.
     */
    protected CommerceNetController(Context context) {
        super(context);
    }

    public void bindWx(String headImg, String openId, String unionid, String name, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged. The request below is still sent with whatever fields were
        // added before the failure.
        try {
            jsonObject.put(StringDecoder.decode(""), headImg);
            jsonObject.put(StringDecoder.decode(""), openId);
            jsonObject.put(StringDecoder.decode(""), unionid);
            jsonObject.put(StringDecoder.decode(""), name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts the four account fields. The server's reply goes to success, and request errors go
        // to fail.
        requestBuilder()
                .Url(getNewUrl(bindWxPath))
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    @Override
    protected String getNewUrl(String controllerPath) {
        String newUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), controllerPath);
        for (int i_i = 0; i_i < 10; i_i++) {
        }
        return newUrl;
    }

    public void queryBindStatus(Response.Listener<JSONObject> success,
                                Response.ErrorListener fail) {
        // The body is null, so this POST sends no JSON object of its own.
        JSONObject jsonObject = null;
        requestBuilder()
                .Url(getNewUrl(bindStatusPath))
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Each map entry becomes one two-field JSON object, in the map's iteration order, so a map
     * with two entries yields an array of two objects. An empty map sends an empty array, and a
     * null map throws before any request is made.
     */
    public void submitParams(Map<String, String> params, Response.Listener<JSONObject> success,
                             Response.ErrorListener fail) {
        JSONArray jsonObject = new JSONArray();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), entry.getKey());
                object.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObject.put(object);
        }
        // Uses JsonArray rather than Json because the body here is an array, not an object.
        requestBuilder()
                .Url(getNewUrl(arrayPath))
                .JsonArray(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void queryWxInfo(Response.Listener<JSONObject> success,
                            Response.ErrorListener fail) {
        // Like queryBindStatus, this sends a POST with a null body and differs only in the path.
        JSONObject jsonObject = null;
        requestBuilder()
                .Url(getNewUrl(queryWxPath))
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
