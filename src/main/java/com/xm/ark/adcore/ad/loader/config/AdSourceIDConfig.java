/*
 * Holds one ad platform's credentials and bidding mode, filled from JSON by fastjson using the
 * names in the JSONField annotations, with toList and toString as read-only views of the fields.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Public bean.
 * <p>
 * 广告源信息配置类
 */
public class AdSourceIDConfig {
    @JSONField(name = "platform")
    public String platform;
    @JSONField(name = "appId")
    public String appId;
    @JSONField(name = "appKey")
    public String appKey;
    @JSONField(name = "appSecret")
    public String appSecret;
    /**
     * Stays at BIDDING_MODE_C2S (2) unless the JSON supplies bidType, because the initializer runs
     * before fastjson sets any field.
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;

    /**
     * The order is fixed as appId, appKey, appSecret, and null fields are kept as null entries, so
     * the list always has exactly three elements.
     */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(appKey);
        list.add(appSecret);
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("") + platform + '\''
                + StringDecoder.decode("") + appId + '\''
                + StringDecoder.decode("") + appKey + '\''
                + StringDecoder.decode("") + appSecret + '\''
                + StringDecoder.decode("") + bidType + '}';
    }
}
