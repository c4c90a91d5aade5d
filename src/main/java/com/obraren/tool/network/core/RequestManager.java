package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestExecutor;

import unnamed.RequestChain;
import unnamed.RequestParams;

/**
 * 网络请求管理
 */
public class RequestManager {

    private RequestExecutor executor;
    private Application application;

    /**
     * 静态内部类定义单例
     */
    private static class SingletonHolder {
        private static final RequestManager instance = new RequestManager();
    }

    /**
     * 构造函数私有化，不允许显式调用
     */
    private RequestManager() {
    }

    /**
     * 获取单例
     */
    public static RequestManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取执行器。如果执行器还没有初始化则完成初始化。
     */
    private RequestExecutor getExecutor() {
        if (executor == null) {
            executor = new VolleyRequestExecutor(application);
        }
        return executor;
    }

    /**
     * 执行一个请求
     *
     * @param params   请求参数
     * @param response 请求回调
     * @param <T>      请求结果类型
     * @return 发起请求的执行器，可以使用这个 executor 继续发起请求
     */
    public <T> RequestChain execute(RequestParams params, IResponse<T> response) {
        RequestChain executor = executeWith(null, params, response);
        return executor;
    }

    /**
     * 使用指定的执行器发起一个网络请求
     *
     * @param chosenExecutor 指定使用的网络请求执行器，如果传 null，则自动取当前的
     * @param params         请求参数
     * @param response       请求结果回调
     * @param <T>            请求结果类型
     * @return 请求链，允许链式发起多个请求
     */
    public <T> RequestChain executeWith(RequestExecutor chosenExecutor, RequestParams params, IResponse<T> response) {
        if (chosenExecutor == null) {
            chosenExecutor = getExecutor();
        }
        return chosenExecutor.execute(params, response);
    }

    /**
     * 初始化网络请求框架参数
     */
    public void init(Application application) {
        this.application = application;
    }
}
