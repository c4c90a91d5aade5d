/*
 * Uploads one statistics event as a JSON POST through the shared Volley request queue. The body
 * nests the service's request header, an id made of product id and Android ID, the caller's params
 * and the event name under one key. Two integer zero fields sit beside it. getUrl picks the test
 * or official address from the service's test flag. Nothing is returned and replies are not read.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class QwncStatistics extends BaseThirdPartyStatistics {

    private static final String OFFICIAL_URL = StringDecoder.decode("");
    private static final String TEST_URL = StringDecoder.decode("");
    @Override
    public void execUpload(Context context, String eventName, JSONObject params) {
        IModuleSceneAdService service = getService();

        // Exceptions from building the body or queueing the request are caught and dropped, so the
        // event is silently lost.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject source = new JSONObject();
            JSONObject standarHeader = service.getRequestHeader();
            source.put(StringDecoder.decode(""), standarHeader);
            source.put(StringDecoder.decode(""), service.getPrdId() + StringDecoder.decode("") + Machine.getAndroidId(context));
            // Mutates the params passed in, so the caller's object gains these fields too.
            params.put(StringDecoder.decode(""), true);
            // The header-derived field is added only when the service supplies a header.
            if (standarHeader != null) {
                params.put(StringDecoder.decode(""), standarHeader.optString(StringDecoder.decode("")));
            }
            source.put(StringDecoder.decode(""), params);
            source.put(StringDecoder.decode(""), eventName);
            jsonObject.put(StringDecoder.decode(""), source);
            jsonObject.put(StringDecoder.decode(""), 0);
            jsonObject.put(StringDecoder.decode(""), 0);

            // Passing null listeners discards both the response and any error.
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, getUrl(), jsonObject, null, null );
            NetWorker.getRequestQueue(context).add(objectRequest);
        } catch (Exception e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Test mode, as reported by the service, selects TEST_URL; every other case returns
     * OFFICIAL_URL.
     */
    public String getUrl() {
        IModuleSceneAdService service = getService();
        if(service.isTest() ){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return TEST_URL;
        }
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return OFFICIAL_URL;
    }
}
