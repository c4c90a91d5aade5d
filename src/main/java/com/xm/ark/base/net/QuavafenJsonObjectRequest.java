/*
 * Volley JSON object request that sends a JSON body, unzips the response and then checks a status
 * field in it. When a header string is given, that string is sent as the only header. The raw
 * response bytes are unzipped with FileUtil.getUnZipString and parsed into a JSONObject.
 * deliverResponse then compares the status with the success code. On a match, the nested data
 * object goes to the listener. Otherwise a QuavafenServerError carrying the status and the message
 * goes to the error listener. Parse failures at either stage arrive as ParseError.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuavafenJsonObjectRequest extends JsonObjectRequest {


    /**
     * 返回结果正确
     */
    public static final int STATUS_SUCCESS = 0;

    /**
     * 业务错误
     */
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;

    /**
     * 服务端错误
     */
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;


    public static final int STATUS_OVERDUE = -3;


    public static final int STATUS_REGISTER = -4;

    /**
     * The status value deliverResponse treats as success. It is 0 unless the seven-argument
     * constructor supplies another value.
     */
    private int mSuccessCode = STATUS_SUCCESS;

    //自定义Header
    private String mHeaderStr;

    /**
     * Delegates with STATUS_SUCCESS, so a status of 0 counts as success.
     */
    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mHeaderStr = headerStr;
        // headerStr is parsed as JSON so that one key can be stripped before sending. For example,
        // if the object has that key, mHeaderStr becomes the re-serialized object without it. Text
        // that is not valid JSON throws JSONException, and the raw string is kept.
        try {
            JSONObject jsonObject = new JSONObject(headerStr);
            if (jsonObject.has(StringDecoder.decrypt(""))) {
                jsonObject.remove(StringDecoder.decrypt(""));
                this.mHeaderStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.mSuccessCode = successCode;
    }

    @Override
    public byte[] getBody() {
        // Returns the parent's body unchanged; the gzip subclass compresses it.
        byte[] body = super.getBody();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        String contentType = StringDecoder.decrypt("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty header string replaces the whole header map with one entry, and the parent's
        // headers are not merged in. A null or empty string falls back to super.getHeaders().
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decrypt(""), mHeaderStr);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return params;
        }
        Map<String, String> headers = super.getHeaders();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            // The response bytes are treated as compressed. Any exception from unzipping or from
            // JSON parsing becomes a ParseError, so the error listener receives it instead of the
            // success path.
            String jsonString = FileUtil.getUnZipString(response.data);
            // Cache headers parsed from the response let Volley apply its usual caching to the
            // result.
            Response<JSONObject> success = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return success;
        } catch (Exception e) {
            Response<JSONObject> error = Response.error(new ParseError(e));
            for (int i = 0; i < 10; i++) {}
            return error;
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringDecoder.decrypt("");
        String responseLine = StringDecoder.decrypt("") + response;
        try {
            // optInt returns 0 when the field is missing or not numeric. With the default success
            // code of 0, a response that has no status therefore counts as success.
            int status = response.optInt(StringDecoder.decrypt(""));
            // On a match, only the nested object is delivered. optJSONObject yields null if that
            // field is absent or not an object, so the listener can receive null.
            if (status == mSuccessCode) {
                // 业务正确
                super.deliverResponse(response.optJSONObject(StringDecoder.decrypt("")));
            } else {
                // 业务错误
                String message = response.optString(StringDecoder.decrypt(""));
                // For example, a status of -2 becomes errorCode -2 together with the response
                // message. deliverError routes it to the error listener.
                QuavafenServerError quavafenServerError = new QuavafenServerError();
                quavafenServerError.setErrorCode(status);
                quavafenServerError.setMessage(message);
                deliverError(quavafenServerError);
            }
        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            // Copying the original stack trace onto the ParseError keeps the point of failure
            // visible when it is logged.
            ParseError parseError = new ParseError(e);
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }
        for (int i = 0; i < 10; i++) {}
    }


}
