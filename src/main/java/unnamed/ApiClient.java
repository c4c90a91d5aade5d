/*
 * Mutable request description holding the method, URL, body params and headers, filled through
 * chained addParam calls. request passes the object itself to the RequestManager singleton, which
 * reads it back through the RequestParams getters. The executor overload goes through executeWith
 * instead.
 */
package unnamed;

import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.core.RequestManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 一个请求服务：收集参数后交给 RequestManager 发起请求
 */
public class ApiClient implements RequestParams {

    /**
     * Codes returned by getMethod; the constructor accepts any int without checking it.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    private final int method;
    private final String url;
    private final HashMap<String, Object> data = new HashMap<>();
    private final HashMap<String, String> headers = new HashMap<>();

    public ApiClient(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public ApiClient addParam(String key, Object value) {
        // A repeated key overwrites the earlier value.
        data.put(key, value);
        return this;
    }

    /**
     * 用当前的执行器发起请求
     */
    public <T> RequestChain request(IResponse<T> response) {
        return RequestManager.getInstance().execute(this, response);
    }

    public <T> RequestChain execute(IResponse<T> response) {
        return request(response);
    }

    /**
     * 用指定的执行器发起请求
     */
    public <T> RequestChain execute(RequestExecutor executor, IResponse<T> response) {
        return RequestManager.getInstance().executeWith(executor, this, response);
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HashMap<String, Object> getData() {
        // Returns the live maps, so changes made through them reach the request.
        return data;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
