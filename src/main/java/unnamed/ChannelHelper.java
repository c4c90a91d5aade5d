package unnamed;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 渠道状态：激活渠道与渠道值，保存在偏好设置中
 */
public class ChannelHelper {

    private static final String KEY_CHANNEL = "channel_helper_channel";
    private static final String KEY_CHANNEL_VALUE = "channel_helper_value";
    private static final String KEY_EXTRA_CHANNEL = "channel_helper_extra";
    private static final String KEY_PRIVACY_AGREED = "channel_helper_privacy_agreed";
    private static final String KEY_SERVER_FLAG = "channel_helper_server_flag";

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

    public static boolean isPrivacyAgreed() {
        return PreferenceReader.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        PreferenceReader.putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    /**
     * 服务端下发的审核开关（启动时随用户开关一起拉取）
     */
    public static void setServerFlag(boolean flag) {
        PreferenceReader.putBoolean(KEY_SERVER_FLAG, flag);
    }

    /**
     * 审核模式：服务端审核开关打开
     */
    public static boolean isReviewMode() {
        return PreferenceReader.getBoolean(KEY_SERVER_FLAG, false);
    }

    /**
     * 游客模式：未同意隐私协议，只能浏览
     */
    public static boolean isGuestMode() {
        return !isPrivacyAgreed();
    }
}
