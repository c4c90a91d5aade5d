/*
 * Static checks that compare the app channel from AdSdkEntry.getChannelFromApp with one fixed
 * encoded value or with channels configured in SceneAdParams. The nested ChannelPolicy groups the
 * checks that decide, per channel, whether a feature is allowed, supported or forbidden. Each call
 * reads the current channel and parameters again; no result is cached.
 */
package com.xm.ark.privacyAgreement;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PrivacyChannelUtils {
    /**
     * 渠道匹配
     */
    public static boolean isTargetChannel() {
        // Compares with a decoded constant. equals is called on the app channel, so that channel
        // must not be null.
        return AdSdkEntry.getChannelFromApp().equals(StringDecoder.decode("GwU="));
    }

    public static boolean isXiaomiChannel() {
        return AdSdkEntry.getChannelFromApp().equals(AdSdkEntry.getSceneAdParams().getXiaomiChannel());
    }

    public static class ChannelPolicy {
        /**
         * 特定渠道策略
         */
        public static boolean isAllowedChannel() {
            String curChannel = AdSdkEntry.getChannelFromApp();
            SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
            // True when the channel equals either of the two configured channels.
            return curChannel.equals(sceneAdParams.getYingyongbaoChannel()) || curChannel.equals(sceneAdParams.getXiaomiChannel()) ;
        }

        /**
         * 渠道号范围策略
         *
         */
        public static boolean isVersionSupported() {
            String channel = AdSdkEntry.getChannelFromApp();
            SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
            // Stays 0 when the channel is not an integer. 0 lies outside the blocked range, so
            // such channels get true.
            int channelVersion = 0;
            try {
                channelVersion = Integer.parseInt(channel);
            } catch (Exception e) {
            }
            // The channel matched by isXiaomiChannel is supported whatever its number.
            if (PrivacyChannelUtils.isXiaomiChannel()) {
                return true;
            }

            // The range is inclusive: "65" gives false, while "60" and "73" give true.
            if (channelVersion >= 61 && channelVersion <= 72) {
                return false;
            }
            return true;
        }

        /**
         * 小米渠道策略
         */
        public static boolean isXiaomiOnlyBrand() {
            String channel = AdSdkEntry.getChannelFromApp();
            SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
            // Same comparison as isXiaomiChannel.
            return channel.equals(sceneAdParams.getXiaomiChannel());
        }

        /**
         * OAID 禁用策略
         */
        public static boolean isOaidForbidden() {
            // That configured channel is forbidden before the list is checked at all.
            if (PrivacyChannelUtils.isXiaomiChannel()) {
                return true;
            }
            String curChannel = AdSdkEntry.getChannelFromApp();
            List<String> forbiddenChannels = AdSdkEntry.getSceneAdParams().getForbiddenOaidChannels();
            // With no list, every channel except the one checked above is allowed.
            if (forbiddenChannels == null) {
                return false;
            }
            for (String channel : forbiddenChannels) {
                if (channel.equals(curChannel)) {
                    return true;
                }
            }
            return false;
        }
    }
}
