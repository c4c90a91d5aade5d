/*
 * Sends the POST request that asks the server for one promotion link. The URL comes from
 * BaseNetController's getUrl applied to apiPath. The JSON body carries the product id from the
 * IModuleSceneAdService module service together with the promotion id. Replies and errors go
 * straight to the listeners that PromoteManager.getLink supplies.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController{
    /**
     * 获取推广链接的API路径
     */
    String apiPath = StringDecoder.decode("");

    /**
     * Protected, so it is constructed from within this package, as PromoteManager does.
     */
    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return StringDecoder.decode("");
    }

    /**
     * 获取推广链接
     */
    protected void getPromoteLink(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final String url = getUrl(apiPath);
        // If building the body or the request throws, the exception is only printed and neither
        // listener is called. The caller's callback then never fires for that id.
        try {
            JSONObject json = new JSONObject();
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            json.put(StringDecoder.decode(""), service.getPrdId());
            json.put(StringDecoder.decode(""), id);
            // The request is built with the caller's listeners unchanged, so parsing and caching
            // of the reply stay in PromoteManager.
            requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
