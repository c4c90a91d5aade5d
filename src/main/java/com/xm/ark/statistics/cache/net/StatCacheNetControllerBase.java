/*
 * Base for statistics reporting. reportEvent only hands each event to a StatCacheHelper, which is
 * created with this object as its callback. sendStatistics posts a JSON body to the subclass's
 * getHost() address through a StatCacheRequest. Every request made by newRequestBuilder carries a
 * cache listener: after a successful reply, it gives the body that was actually sent back to the
 * helper's onUploadSuccess. flush simply forwards to the same helper.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.EventReporter;
import unnamed.StatCacheHelper;
import unnamed.StatsCallback;

abstract class StatCacheNetControllerBase extends BaseNetController implements StatsCallback, EventReporter {

    /**
     * There is one helper per controller, built with this instance as its callback. Its cache is
     * the state shared by reportEvent, flush and the upload-success listener.
     */
    private final StatCacheHelper statCacheHelper = new StatCacheHelper(this);

    protected StatCacheNetControllerBase(Context context) {
        super(context);
    }

    /**
     * 统计接口
     *
     * @param params 参数
     */
    @Override
    public void sendStatistics(JSONObject params) {
        // The body is posted unchanged to getHost(). Inside StatCacheRequest, the response
        // listener set below runs after the cache listener, so the helper's bookkeeping happens
        // first.
        newRequestBuilder()
                .setUrl(getHost())
                .setJson(params)
                .setMethod(Request.Method.POST)
                .setResponseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // On failure, onUploadSuccess is never reached, so the helper is not told that
                    // this body was delivered.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.decode("");
                        String errorText = StringDecoder.decode("") + error.getMessage();
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                })
                .build().request();
    }

    @Override
    public void flush() {
        // No request is made directly here; flushing is entirely up to the helper.
        statCacheHelper.flush();
    }

    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Final, so every subclass reports events the same way. This method only caches the event and
     * sends nothing itself.
     */
    @Override
    public final void reportEvent(String event, JSONObject eventParams) {
        statCacheHelper.cacheEvent(event, eventParams);
    }

    /**
     * 获取RequestBuilder
     */
    protected final StatCacheRequest.StatCacheRequestBuilder newRequestBuilder() {
        // All requests built here report success to the same helper. The listener receives the
        // JSON that the request stored in transformJson, not the server's reply.
        return new StatCacheRequest.StatCacheRequestBuilder(mContext)
                .setCacheListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        statCacheHelper.onUploadSuccess(json);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
    }

    /**
     * Called once per sendStatistics to get the URL the body is posted to.
     */
    protected abstract String getHost();
}
