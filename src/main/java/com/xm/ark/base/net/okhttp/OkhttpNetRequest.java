/*
 * Sends JSON requests to the server through one shared OkHttp client and hands the parsed result
 * to Volley-style listeners. request() builds a common header JSON, stamps it with the current
 * time and an encoded copy of itself, and sends it as a single header. A non-null data object is
 * wrapped, encoded and POSTed; otherwise the request is a GET. The call runs asynchronously: the
 * body is decoded and parsed, and its result code chooses between the success listener and the
 * error listener. Every listener callback, including those for transport failures and unparseable
 * bodies, is posted to the UI thread along with the log formatting.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {
    /**
     * Created lazily by newOkHttpClient and reused for every request, so all calls share the
     * connection pool and the event listener factory.
     */
    private static OkHttpClient sOkHttpClient;

    protected static final String TAG = StringDecoder.decode("");

    /**
     * Builds the client on first use and returns that same instance afterwards. The settings here
     * (a 30 second connect timeout, retry on connection failure, and a NetworkOkhttpListener per
     * call) take effect only at first construction. Read and write timeouts keep OkHttp's
     * defaults.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }

        OkHttpClient client = sOkHttpClient;

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return client;
    }

    /**
     * Formats the method, URL, request data, header and exception message only when logging is
     * enabled. Every caller passes a non-null exception, which getMessage needs.
     */
    private static void printError(@NonNull Call call, String head, JSONObject data, Exception error) {
        if (LogUtils.isLogEnable()) {
            // The message parts are built but not written anywhere
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            String method = StringDecoder.decode("") + request.method();
            String url = StringDecoder.decode("") + request.url();
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(data == null ? "" : data.toString()).toString();
            String header = StringDecoder.decode("") + head;
            String errorMessage = StringDecoder.decode("") + error.getMessage();
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Does the same formatting as printError but for a parsed response, and is used for both zero
     * and non-zero result codes.
     */
    private static void printSuccess(@NonNull Call call, String head, JSONObject data, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            // The message parts are built but not written anywhere
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            String method = StringDecoder.decode("") + request.method();
            String url = StringDecoder.decode("") + request.url();
            new StringBuilder().append(StringDecoder.decode(""))
                    .append(data == null ? "" : data.toString()).toString();
            String header = StringDecoder.decode("") + head;
            String serverResponse = StringDecoder.decode("") + response;
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void request(Context context, String url,
                               final JSONObject data,
                               final Response.Listener<JSONObject> listener,
                               final Response.ErrorListener errorListener) {
        // The base header fields come from NetSeverUtils for this context, and the entries added
        // below go into that same object.
        JSONObject head = NetSeverUtils.getPheadJson(context);
        try {
            String timeKey = StringDecoder.decode("");

            // The timestamp is added before encoding, so the encoded copy includes it. If a put
            // throws JSONException, the exception is ignored and the header goes out with whatever
            // entries were already added.
            head.put(timeKey, System.currentTimeMillis());
            String encodedHead = EncodeUtils.encodeHead(head);
            String encodedHeadKey = StringDecoder.decode("");

            head.put(encodedHeadKey, encodedHead);
        } catch (JSONException e) {

        }
        // The header JSON exactly as sent, including the encoded entry. The callbacks reuse it for
        // logging.
        String hearerStr = head.toString();

        Headers.Builder builder = new Headers.Builder();
        String headerName = StringDecoder.decode("");

        // addUnsafeNonAscii lets the JSON text carry non-ASCII characters, which the plain add
        // method rejects with IllegalArgumentException.
        builder.addUnsafeNonAscii(headerName, hearerStr);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(builder.build());


        // With data, the request is a POST of the wrapped JSON. Without data, no body is set, so
        // Request.Builder defaults to GET.
        if (data != null) {
            JSONObject jsonObj = new JSONObject();
            try {
                String dataKey = StringDecoder.decode("");
                // If wrapping fails, the stack trace is printed and the empty object is still
                // encoded and sent.
                jsonObj.put(dataKey, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String mediaType = StringDecoder.decode("");
            // The body is the output of EncodeUtils.encode on the wrapped JSON string, not the
            // JSON text itself.
            requestBuilder.post(RequestBody.create(MediaType.parse(mediaType), EncodeUtils.encode(jsonObj.toString())));

        }
        final Request request = requestBuilder.build();
        //new call
        Call call = newOkHttpClient().newCall(request);
        //async calls
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                // onFailure covers transport errors, timeouts and cancellation after the client's
                // retries. With no error listener, the failure is dropped.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, hearerStr, data, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        for (int j = 0; j < 10; j++) {}
                    });
                }

                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                // The HTTP status code is not checked: any response with a body is decoded and
                // parsed, and a body that cannot be parsed ends in the catch below as a
                // ParseError.
                try {
                    ResponseBody rspBody = response.body();
                    if (rspBody != null) {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once. The text passes through EncodeUtils.decode before JSON
                        // parsing.
                        JSONObject responseObj = new JSONObject(EncodeUtils.decode(rspBody.string()));
                        // optInt returns 0 when the code key is missing or not numeric, so a body
                        // without it counts as success. A code of 3, for example, goes to the
                        // error branch and is stored in the error.
                        int resultCode = responseObj.optInt(StringDecoder.decode(""));
                        // success
                        if (resultCode == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, data, responseObj);
                                    // The listener receives only the nested object under the
                                    // decoded key, and optJSONObject yields null when that key is
                                    // missing.
                                    listener.onResponse(responseObj.optJSONObject(StringDecoder.decode("")));
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("i am a java");
                                    }
                                });
                            }
                        } else {
                            String messageKey = StringDecoder.decode("");

                            // optString gives an empty string when the message key is missing, so
                            // the error still carries the result code.
                            String sOutPutMsg = responseObj.optString(messageKey);
                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(resultCode);
                            error.setMessage(sOutPutMsg);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, data, responseObj);
                                    errorListener.onErrorResponse(error);
                                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("code to eat roast chicken");
                                    }
                                });
                            }
                        }
                    } else {

                        // Response has no body
                        String error1 = StringDecoder.decode("");
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException. The NPE's stack trace is copied onto it so that
                        // logs point here.
                        final NullPointerException e = new NullPointerException(error1);
                        ParseError networkError = new ParseError(e);
                        networkError.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, hearerStr, data, e);
                                errorListener.onErrorResponse(networkError);
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Catches read, decode and JSON failures. Exceptions that the listeners throw
                    // later on the UI thread are outside this try.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    ParseError networkError = new ParseError(e);
                    networkError.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, hearerStr, data, e);
                            errorListener.onErrorResponse(networkError);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        });
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
