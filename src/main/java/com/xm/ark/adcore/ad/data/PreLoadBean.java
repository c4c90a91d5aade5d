/*
 * Preload settings: a queue size and the list of positions to load ahead, each named by an adPosId
 * and vAdPosId pair.
 */
package com.xm.ark.adcore.ad.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载配置：队列大小与需要预加载的广告位
 */
@Keep
public class PreLoadBean {

    public int adLoadQueueSize;

    /**
     * Starts as an empty list, so iteration needs no null check unless the field is later set to
     * null.
     */
    public List<AdConfigBean> positionList = new ArrayList<>();

    @Keep
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            // Prints as "adPosId/vAdPosId", with "null" for a missing part.
            return adPosId + "/" + vAdPosId;
        }
    }
}
