/*
 * Runs HTTP requests through one Volley queue shared by the process. execute converts a request's
 * method, URL, body map and headers into an ApiJsonRequest, and its response and error lambdas
 * route back to the caller's IResponse. A successful JSON reply is parsed with fastjson into a
 * ResponseBean whose type comes from the response's generic type, a list type being chosen when
 * one field holds a JSON array. Parse failures and Volley errors both reach onFailure through
 * ErrorParser.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.core.AbstractRequestExecutor;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.ApiJsonRequest;
import com.obraren.tool.network.volley.ErrorParser;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyNetwork extends AbstractRequestExecutor {

    /**
     * Created when the class is first loaded, using the context from CommonApp, so that singleton
     * must be ready before this class is touched. Every instance enqueues into this same queue.
     */
    public static RequestQueue requestQueue =

            Volley.newRequestQueue(CommonApp.getInstance().getContext());

    /**
     * Accepts every request it is asked about.
     */
    private final RequestQueue.RequestFilter requestFilter = request -> true;

    /**
     * A null map gives an empty JSON object. A value that JSONObject.put rejects, such as a NaN
     * double, is printed and skipped, so the rest of the body is still sent.
     */
    private JSONObject toJsonObject(HashMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            Set<String> strings = params.keySet();
            for (String key : strings) {
                try {
                    jsonObject.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }


    private void onVolleyError(IResponse response, VolleyError error) {

        notifyFailure(response, error);

    }

    /**
     * A null response drops the result without any callback. Only the bean's data field is handed
     * on, not the whole bean.
     */
    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> responseBean) {

        if (response != null)
            response.onSuccess(responseBean.data);

    }

    /**
     * ErrorParser turns the Volley error into a pair whose first and second parts become
     * onFailure's two arguments.
     */
    private <T> void notifyFailure(IResponse<T> response, VolleyError error) {

        if (response != null) {
            Pair<String, String> pair = ErrorParser.extractErrorInfo(error);
            response.onFailure(pair.first, pair.second);
        }

    }

    private void parseResponse(IResponse response, JSONObject jsonObject) {
        try {

            ParameterizedType type;

            // The field name comes from a decoded string. Only when that field exists and holds a
            // JSONArray is the list bean type used; an object or a missing field selects the plain
            // bean type.
            if (jsonObject.has(StringDecoder.decode(""))
                    && (jsonObject.get(StringDecoder.decode(""))
                    instanceof JSONArray)) {
                type = resolveListBeanType(response);
            } else {
                type = resolveBeanType(response);
            }

            ResponseBean responseBean = JSON.parseObject(jsonObject.toString(), type);

            notifySuccess(response, responseBean);

        } catch (Exception e) {

            // Type resolution, fastjson and callback errors all land here. Because notifySuccess
            // sits inside the try, an exception thrown by onSuccess itself makes the caller also
            // receive onFailure with a ParseError.
            e.printStackTrace();

            notifyFailure(response, new ParseError());

        }
    }


    @Override
    public <T> RequestChain execute(RequestParams requestParams, IResponse<T> response) {

        requestQueue.add(new ApiJsonRequest(
                toVolleyMethod(requestParams.getMethod()),
                applyUrl(requestParams.getUrl()),
                toJsonObject(requestParams.getData()),
                applyHeaders(requestParams.getHeaders()),
                jsonObject -> parseResponse(response, jsonObject),
                error -> onVolleyError(response, error)
        ));

        return this;
    }



    /**
     * Maps 1 to GET, 2 to POST, 3 to PUT and 4 to DELETE. Any other code, e.g. 0 or 5, becomes
     * TRACE rather than failing.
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

}
