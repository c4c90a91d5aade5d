package com.meituan.android.walle;

/**
 * Stand-in for Walle (not served): the channel written into an APK's signing block.
 */
public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
