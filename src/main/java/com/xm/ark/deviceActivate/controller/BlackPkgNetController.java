/*
 * Sends POST requests to one server function on the SDK host and hands the replies to
 * caller-supplied listeners. Each public method builds its URL through getUrl, which joins the
 * host, the segment from getFunName and a path. It then fills a JSONObject body and passes both to
 * SecurityNetRequest. submitValue posts one value, submitValues posts a main value plus an
 * optional array, and fetchRawResponse posts an empty body and passes the JSON reply on as text.
 * The methods return nothing, so results reach callers only through the listeners.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.ResourceStrings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    /**
     * The value goes under a single key. A JSONException while filling the body is only printed,
     * so the request is still sent, possibly with an empty object.
     */
    public void submitValue(String data,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(ResourceStrings.getString(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Method(Request.Method.POST)
                .Success(listener)
                .Fail(errorListener)
                .build().request();
        for (int i = 0; i < 10; i++) {
        }
    }

    public void submitValues(String main, List<String> children,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(ResourceStrings.getString(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), main);
            // The child array is added only for a non-null, non-empty list, so an empty list sends
            // exactly the same body as a null one.
            if (children != null && children.size() > 0) {
                jsonObject.put(ResourceStrings.getString(""), new JSONArray(children));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Method(Request.Method.POST)
                .Success(listener)
                .Fail(errorListener)
                .build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Supplies the function-name segment that getUrl places between host and path, so every URL
     * built by this class carries it.
     */
    @Override
    protected String getFunName() {
        String string = ResourceStrings.getString("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return string;
    }

    /**
     * Overrides the base builder so all three request methods target the host from
     * NetSeverUtils.getHostSdkYingzhong(). The URL is composed from that host, getFunName() and
     * the given path.
     */
    @Override
    protected String getUrl(String path) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(),
                path);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    public void fetchRawResponse(Response.Listener<String> callback,
                                 Response.ErrorListener onErrorListener) {
        String url = getUrl(ResourceStrings.getString(""));
        SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(new JSONObject())
                .Success(jsonObject -> {
                    callback.onResponse(jsonObject.toString());
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                })
                .Fail(onErrorListener)
                .Method(Request.Method.POST)
                .build().request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
