/*
 * Base for API controllers: it holds a context and the shared request queue, builds URLs from a
 * host, the service name from getFunName and a path, and gives subclasses a NetRequest builder
 * bound to the same context.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 接口控制器的基类：按服务名拼接口地址，并用 SDK 的请求队列发请求
 */
public abstract class BaseNetController {

    protected Context mContext;
    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        // Keeps the application context when one is available, so the controller does not hold an
        // Activity; every controller shares NetWorker's single queue.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    /**
     * @return 服务名，拼在域名之后
     */
    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(getHost(), funName, path);
    }

    /**
     * Delegates to getUrl(path), so overriding getHost or getFunName affects both methods.
     */
    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
