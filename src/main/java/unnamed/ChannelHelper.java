package unnamed;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 渠道状态：激活渠道与渠道值，保存在偏好设置中
 */
public class ChannelHelper {

    private static final String KEY_CHANNEL = "channel_helper_channel";
    private static final String KEY_CHANNEL_VALUE = "channel_helper_value";
    private static final String KEY_EXTRA_CHANNEL = "channel_helper_extra";

    public static String getChannel() {
        return PreferenceReader.getString(KEY_CHANNEL);
    }

    public static void setChannel(String channel) {
        PreferenceReader.putString(KEY_CHANNEL, channel);
    }

    public static String getChannelValue() {
        return PreferenceReader.getString(KEY_CHANNEL_VALUE);
    }

    public static void setValue(String value) {
        PreferenceReader.putString(KEY_CHANNEL_VALUE, value);
    }

    public static String getExtraChannel() {
        return PreferenceReader.getString(KEY_EXTRA_CHANNEL);
    }
}
