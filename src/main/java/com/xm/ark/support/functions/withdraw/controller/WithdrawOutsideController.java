/*
 * Builds and sends withdrawal POST requests through a builder that must be prepared before use.
 * newRequest() creates a fresh builder and an empty JSON parameter object; param(), success() and
 * fail() then configure them, and withdraw(), withdrawTasks() or customizeWithdrawApply() chooses
 * the endpoint suffix and sends the parameters as the JSON body. Sending clears the builder and
 * parameters, so each request needs its own newRequest() call. Listeners are kept in fields and
 * called from the Volley callbacks; a network error reaches the fail listener as a WithdrawError
 * with code 11 and the Volley message.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {

    private JSONObject params;
    private ResultListener<WithdrawError> failListener;
    private NetRequest.NetRequestBuilder requestBuilder;
    private ResultListener<JSONObject> successListener;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    /**
     * Enforces the call order: configuring or sending before newRequest(), or after a send has
     * cleared the state, throws NullPointerException here.
     */
    private void checkNotNull(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String funUrlSuffix) {
        // The URL joins the commerce host, this controller's function name and the suffix that
        // each public sending method supplies.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), funUrlSuffix);
    }

    private void sendRequest(String url) {
        // The builder and parameters are dropped after the request goes out, so the same state
        // cannot be sent twice without a new newRequest().
        requestBuilder.Method(Request.Method.POST).Url(url).Json(params).build().request();
        requestBuilder = null;
        params = null;
    }

    @Override
    public void customizeWithdrawApply(String deviceId, int actionId, double money,
                                       int biIsIllegal) {
        checkNotNull(requestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));

        // the request fields are sent AES-encrypted as a single parameter
        try {
            // The fields go into an inner JSON object whose string form is AES-encrypted and
            // stored as one entry in params, next to any plain entries added through param().
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringDecoder.decode(""), actionId);
            jsonObject.put(StringDecoder.decode(""), money);
            jsonObject.put(StringDecoder.decode(""), biIsIllegal);

            // deviceId is added only when it is non-empty; the three-argument overload passes
            // null, which leaves it out.
            if (!TextUtils.isEmpty(deviceId)) {
                jsonObject.put(StringDecoder.decode(""), deviceId);
            }
            String key = jsonObject.toString();
            String value = AESUtils.encrypt(key);
            params.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(url);
    }

    @Override
    public void customizeWithdrawApply(int actionId, double money, int biIsIllegal) {
        customizeWithdrawApply(null, actionId, money, biIsIllegal);
    }

    @Override
    public WithdrawOutsideController fail(ResultListener<WithdrawError> listener) {
        // A null listener leaves the builder untouched and keeps the chain going, and it skips the
        // newRequest() check.
        if (listener == null) {
            return this;
        }

        checkNotNull(requestBuilder);
        failListener = listener;
        requestBuilder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The field is read when the callback runs, so the listener from the latest fail()
                // call is the one notified.
                if (failListener != null) {
                    WithdrawError withdrawError = new WithdrawError(11, error.getMessage());
                    failListener.onResult(withdrawError);
                }
            }
        });
        return this;
    }

    @Override
    public WithdrawOutsideController newRequest() {
        // Any unsent builder and parameters from an earlier newRequest() are discarded.
        requestBuilder = requestBuilder();
        params = new JSONObject();
        return this;
    }

    public WithdrawOutsideController param(String key, Object value) {
        // Only params is checked here, so values can be added whenever newRequest() has run and no
        // send has happened since.
        checkNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        return this;
    }

    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> listener) {
        if (listener == null) {
            return this;
        }

        checkNotNull(requestBuilder);
        successListener = listener;
        requestBuilder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (successListener != null) {
                    successListener.onResult(response);
                }
            }
        });
        return this;
    }

    @Override
    public void withdraw() {
        checkNotNull(requestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));
        sendRequest(url);
    }

    @Override
    public void withdrawTasks() {
        checkNotNull(requestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));
        sendRequest(url);
    }

}
