/*
 * A Volley-backed RequestExecutor. execute turns RequestParams into an ApiJsonRequest: it maps the
 * numeric method to a Volley method, nests the data map under one key of a JSON body, and queues
 * the request on a RequestQueue built from the Application. Responses that pass ApiJsonRequest's
 * success check reach parseResponse. It checks whether the payload field is an array, matches that
 * against the callback's declared type, and has fastjson parse the whole body into a ResponseBean
 * before passing its data to onSuccess. Volley errors, server-flagged failures and parse failures
 * all end in notifyFailure, which converts them through ErrorParser and calls onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.core.AbstractRequestExecutor;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestChain;
import unnamed.RequestParams;

public class VolleyRequestExecutor extends AbstractRequestExecutor {

    /**
     * Each executor owns one queue; RequestManager creates its executor lazily and reuses it, so
     * requests sent through the manager share this queue.
     */
    private final RequestQueue requestQueue;
    private final RequestQueue.RequestFilter requestFilter = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }
    };

    public VolleyRequestExecutor(Application application) {
        requestQueue = Volley.newRequestQueue(application);
    }

    /**
     * 将参数表转为请求体
     */
    private JSONObject buildParams(HashMap<String, Object> requestParams) {
        // Each map entry is copied into a JSON object; an entry that org.json rejects is printed
        // and skipped, and a null map gives an empty inner object.
        JSONObject params = new JSONObject();
        if (requestParams != null) {
            for (String key : requestParams.keySet()) {
                try {
                    params.put(key, requestParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject realParams = new JSONObject();
        try {
            // The entries are nested under one fixed key rather than sent at top level;
            // parseResponse reads its payload from a field named by the same encoded string.
            realParams.put(StringDecoder.decode("SVBDVQ=="), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return realParams;
    }

    /**
     * 错误回调
     */
    private void handleError(IResponse response, VolleyError volleyError) {
        notifyFailure(response, volleyError);
    }

    /**
     * Maps the caller's method numbers to Volley constants: 1 is GET, 2 is POST, 3 is PUT and 4 is
     * DELETE; any other value, including 0, sends TRACE.
     */
    private int toVolleyMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }

    @Override
    public <T> RequestChain execute(RequestParams requestType, IResponse<T> response) {

        // applyUrl and applyHeaders run here on the calling thread, and each lambda captures this
        // call's response, so every request reports to its own callback.
        ApiJsonRequest request = new ApiJsonRequest(
                toVolleyMethod(requestType.getMethod()),
                applyUrl(requestType.getUrl()),
                buildParams(requestType.getData()),
                applyHeaders(requestType.getHeaders()),
                jsonObject -> parseResponse(response, jsonObject),
                volleyError -> handleError(response, volleyError)
        );

        // Queuing is asynchronous; by default Volley delivers the listener and error callbacks on
        // the main thread.
        requestQueue.add(request);
        // Returning the executor itself lets callers chain another execute on the same queue.
        return this;
    }

    /**
     * 解析响应结果
     */
    private void parseResponse(IResponse response, JSONObject jsonObject) {
        try {
            boolean isList = false;
            Object dataValue;
            // has is checked before get because org.json's get throws for a missing key. A missing
            // payload, an object payload or JSON null all count as a single object.
            if (jsonObject.has(StringDecoder.decode("SVBDVQ==")) && (dataValue = jsonObject.get(StringDecoder.decode("SVBDVQ=="))) != null && dataValue instanceof JSONArray) {
                isList = true;
            }
            // 数据形状（集合 or 单个对象）与回调声明的类型不符时按解析错误处理
            Type[] callbackTypes = response.getClass().getGenericInterfaces();
            // For example, IResponse<List<User>> has a parameterized argument, so an array payload
            // passes and an object payload fails; IResponse<User> is the reverse. Callbacks whose
            // first interface is not parameterized skip this check.
            if (callbackTypes.length > 0 && callbackTypes[0] instanceof ParameterizedType
                    && isList != (((ParameterizedType) callbackTypes[0]).getActualTypeArguments()[0] instanceof ParameterizedType)) {
                notifyFailure(response, new ParseError());
                return;
            }
            // 设置请求响应的数据类型：集合 or 单个对象
            ParameterizedType clazz = isList ? resolveListBeanType(response) : resolveBeanType(response);

            // 处理响应结果逻辑，响应结果有修改需要在 ResponseBean 中修改。
            ResponseBean responseBean = JSON.parseObject(jsonObject.toString(), clazz);

            // 处理正常请求。
            notifySuccess(response, responseBean);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            // fastjson and org.json parse failures are both reported as a Volley ParseError, so
            // ErrorParser gives them its parse-error code and message.
            notifyFailure(response, new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(response, new ParseError());
        }
    }

    /**
     * 发送成功的通知
     */
    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> responseBean) {
        // A null callback drops the result; only the bean's data field is passed to onSuccess, not
        // the rest of the parsed body.
        if (response != null) {
            response.onSuccess(responseBean.data);
        }
    }

    /**
     * 发送失败的通知
     */
    private <T> void notifyFailure(IResponse<T> response, VolleyError volleyError) {
        if (response != null) {
            // The error is reduced to ErrorParser's code and message strings, so the callback
            // never receives the VolleyError itself.
            Pair<String, String> errorPair = ErrorParser.extractErrorInfo(volleyError);
            response.onFailure(errorPair.first, errorPair.second);
        }
    }
}
