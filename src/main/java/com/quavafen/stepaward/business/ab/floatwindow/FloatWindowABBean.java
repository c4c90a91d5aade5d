/*
 * Holds the cached AB settings for the float window as JSON: toJsonString writes them and parse
 * reads them back. fastjson fills the fields through the getter and setter pairs, and @Keep stops
 * shrinking from renaming them.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

/**
 * 悬浮窗 AB 配置：实验分组与展示次数
 */
@Keep
public class FloatWindowABBean {

    private String group;
    private int times;

    /**
     * 解析缓存的 JSON，空串或格式错误返回 null
     */
    public static FloatWindowABBean parse(String json) {
        // Null or empty input returns null before any parsing. A parse error is printed and also
        // gives null, so callers handle a single null case.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, FloatWindowABBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
