package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.RequestChain;
import unnamed.RequestParams;

/**
 * 网络请求执行器
 *
 */
public interface RequestExecutor extends RequestChain {

    /**
     * 发起请求
     *
     * @param params   请求参数
     * @param response 回调函数
     * @param <T>      请求结果类型
     * @return 请求链，允许链式发起多个请求
     */
    <T> RequestChain execute(RequestParams params, IResponse<T> response);
}
