/*
 * Walks every network interface and returns true at the first one that is up and named with a
 * tunnel prefix; a null interface list makes Collections.list throw, which also ends as false.
 */
package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * @return 是否有启用中的 VPN 网卡（tun、ppp、pptp）
     */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // 读不到网卡时按没有 VPN 处理
        }
        return false;
    }
}
