/*
 * Pretty-prints JSON text with a two-space indent.
 */
package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 文本的排版
 */
public class JSONUtils {

    /**
     * @return 缩进后的 JSON 文本；不是 JSON 时原样返回
     */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            String trimmed = json.trim();
            // Text starting with "[" after trimming is parsed as an array, anything else as an
            // object; invalid text returns the original input, leading spaces included.
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
