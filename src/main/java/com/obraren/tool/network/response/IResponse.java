package com.obraren.tool.network.response;

/**
 * 网络请求回调，泛型参数决定请求结果的类型
 */
public interface IResponse<T> {

    /**
     * 请求成功
     *
     * @param data 解析后的数据
     */
    void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailure(String code, String msg);
}
