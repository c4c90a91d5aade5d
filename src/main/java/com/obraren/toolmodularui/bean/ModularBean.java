package com.obraren.toolmodularui.bean;

/**
 * 模块化页面中的一个模块
 */
public class ModularBean {

    /** 模块类型 */
    public int type;
    /** 模块标题 */
    public String title;
    /** 跳转地址 */
    public String url;
}
