/*
 * A static switch gates a match test. While enabled, isNetworkMatched checks the channel string
 * for a decoded marker. If the channel is empty, it checks a host list that the push module
 * chooses by its network mode. While disabled, the result is false.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;

import unnamed.ChannelSource;

public class NetworkFlag {

    /**
     * Starts false, so isNetworkMatched returns false until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public static boolean isNetworkMatched() {
        if (enabled) {
            String channel = ChannelSource.getChannel();
            // A network mode of 0 selects the primary hosts, and any other value selects the
            // secondary hosts.
            if (!channel.isEmpty()) {
                return channel.contains(StringDecoder.decode(""));
            }
            // 没有取到值时，按网络模式选择对应的配置再判断
            return (ModuleRouter.getInstance().getPushModule().getNetMode() == 0
                    ? ModuleRouter.getInstance().getPushModule().getPrimaryHosts()
                    : ModuleRouter.getInstance().getPushModule().getSecondaryHosts())
                    .contains(StringDecoder.decode(""));
        } else {
            return false;
        }
    }

    public static void setEnabled(boolean enabled) {
        NetworkFlag.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
