/*
 * Holds the configuration of a modular page as a single JSON string, moduleInfo, that lists its
 * modules.
 */
package com.obraren.toolmodularui.bean;

/**
 * 模块化页面的配置：moduleInfo 为模块列表的 JSON
 */
public class Modular {

    public String moduleInfo;
}
