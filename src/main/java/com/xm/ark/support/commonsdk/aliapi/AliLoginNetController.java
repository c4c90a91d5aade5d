/*
 * Builds the two POST requests that the Alipay login flow sends to the commerce host: one fetches
 * the login signature, and the other binds the Alipay ids to the account. Each URL comes from
 * NetSeverUtils.getUrl, combining the host, a service segment and one of the path constants.
 * Responses and errors go to the Volley listeners supplied by the caller.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AliLoginNetController extends BaseNetController {

    private final static String aliLoginPath = StringDecoder.decode("");
    private final static String aiLoginSignPath = StringDecoder.decode("");
    private final static String bindAliPath = StringDecoder.decode("");

    public AliLoginNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * opBenId and aliUserId become the two body fields. If a put throws, the exception is only
     * printed and the request is still sent with whatever fields were added. AliLoginService
     * passes the Alipay open id as opBenId and the auth user id as aliUserId.
     */
    public void bindAli(String opBenId, String aliUserId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), opBenId);
            jsonObject.put(StringDecoder.decode(""), aliUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), bindAliPath);
        requestBuilder()
                .Url(url)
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

    /**
     * Sends no body; the signature comes back in the success response, which AliLoginService
     * unpacks.
     */
    public void getAiLoginSign(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), aiLoginSignPath);
        requestBuilder()
                .Url(url)
                .Json(null)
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
