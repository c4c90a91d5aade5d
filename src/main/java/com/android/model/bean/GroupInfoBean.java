/*
 * Server-sent group description that fastjson maps through its getter and setter. getDesc turns a
 * missing desc into an empty string, and toJSONString serializes the bean with fastjson.
 */
package com.android.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

/**
 * 用户分组信息（服务端下发），desc 为分组描述
 */
@Keep
public class GroupInfoBean {

    private String desc;

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
