/*
 * Generic envelope whose public data field receives the parsed business payload.
 */
package com.obraren.tool.network.core;

/**
 * 接口响应的外层结构，data 为业务数据
 */
public class ResponseBean<T> {

    public T data;
}
