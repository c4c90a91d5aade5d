/*
 * Static getters and setters for channel, privacy, review, activation, ad-switch and VIP state.
 * Each is backed by its own PreferenceReader key, so values survive restarts. Several methods
 * share one key: isReviewMode and isRestricted both read the server flag, and isGuestMode and
 * isLimited both negate privacy consent. setActive, setActivated, isChannelActive and
 * needsActivation all use one activation key. getDeviceToken links device identity to consent
 * through DeviceHelper.
 */
package unnamed;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 渠道状态：激活渠道与渠道值，保存在偏好设置中
 */
public class ChannelHelper {

    /**
     * Each string names a stored entry. Changing one makes values saved under the old string
     * unreadable.
     */
    private static final String KEY_CHANNEL = "channel_helper_channel";
    private static final String KEY_CHANNEL_VALUE = "channel_helper_value";
    private static final String KEY_EXTRA_CHANNEL = "channel_helper_extra";
    private static final String KEY_PRIVACY_AGREED = "channel_helper_privacy_agreed";
    private static final String KEY_SERVER_FLAG = "channel_helper_server_flag";
    private static final String KEY_ACTIVITY_CHANNEL = "channel_helper_activity_channel";
    private static final String KEY_NATURE_CHANNEL = "channel_helper_nature_channel";
    private static final String KEY_WINNING_IDEA = "channel_helper_winning_idea";
    private static final String KEY_INSTALL_RECORDED = "channel_helper_install_recorded";
    private static final String KEY_ACTIVE = "channel_helper_active";
    private static final String KEY_ENABLED = "channel_helper_enabled";
    private static final String KEY_AD_SWITCH = "channel_helper_ad_switch";
    private static final String KEY_VIP = "channel_helper_vip";

    public static String getChannel() {
        return PreferenceReader.getString(KEY_CHANNEL);
    }

    public static void setChannel(String channel) {
        PreferenceReader.putString(KEY_CHANNEL, channel);
    }

    public static String getChannelValue() {
        return PreferenceReader.getString(KEY_CHANNEL_VALUE);
    }

    /**
     * Writes the value that getChannelValue reads.
     */
    public static void setValue(String value) {
        PreferenceReader.putString(KEY_CHANNEL_VALUE, value);
    }

    public static String getExtraChannel() {
        return PreferenceReader.getString(KEY_EXTRA_CHANNEL);
    }

    public static boolean isPrivacyAgreed() {
        // False until setPrivacyAgreed(true) has been saved.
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
        // Reads the flag written by setServerFlag. It is false until the server has sent it.
        return PreferenceReader.getBoolean(KEY_SERVER_FLAG, false);
    }

    /**
     * 游客模式：未同意隐私协议，只能浏览
     */
    public static boolean isGuestMode() {
        // True until the user agrees. getDeviceToken checks the same key.
        return !isPrivacyAgreed();
    }

    /**
     * 受限渠道：审核期间，不自动刷新常驻通知
     */
    public static boolean isRestricted() {
        // Alias of isReviewMode, so the two always change together.
        return isReviewMode();
    }

    /**
     * 功能受限：游客模式
     */
    public static boolean isLimited() {
        // Alias of isGuestMode.
        return isGuestMode();
    }

    /**
     * 会员用户不展示广告（会员由支付模块开通）
     */
    public static boolean isVipUser() {
        // False unless true has been stored under KEY_VIP.
        return PreferenceReader.getBoolean(KEY_VIP, false);
    }

    /**
     * 设备 token：同意隐私协议后才可使用设备标识，未同意时为空
     */
    public static String getDeviceToken() {
        // Empty string before consent. After consent, DeviceHelper may read the Android ID or
        // create and save a random id.
        return isPrivacyAgreed() ? DeviceHelper.getDeviceId(com.blankj.utilcode.util.Utils.getApp()) : "";
    }

    public static String getActivityChannel() {
        return PreferenceReader.getString(KEY_ACTIVITY_CHANNEL);
    }

    public static void setActivityChannel(String channel) {
        PreferenceReader.putString(KEY_ACTIVITY_CHANNEL, channel);
    }

    public static boolean isNatureChannel() {
        return PreferenceReader.getBoolean(KEY_NATURE_CHANNEL, false);
    }

    public static void setNatureChannel(boolean nature) {
        PreferenceReader.putBoolean(KEY_NATURE_CHANNEL, nature);
    }

    public static void setWinningIdea(String idea) {
        PreferenceReader.putString(KEY_WINNING_IDEA, idea);
    }

    public static boolean isInstallRecorded() {
        return PreferenceReader.getBoolean(KEY_INSTALL_RECORDED, false);
    }

    public static void setInstallRecorded(boolean recorded) {
        PreferenceReader.putBoolean(KEY_INSTALL_RECORDED, recorded);
    }

    /**
     * 渠道是否已激活
     */
    public static boolean isChannelActive() {
        return PreferenceReader.getBoolean(KEY_ACTIVE, false);
    }

    public static void setActive(boolean active) {
        PreferenceReader.putBoolean(KEY_ACTIVE, active);
    }

    public static void setActivated(boolean activated) {
        // Writes the same key as setActive.
        setActive(activated);
    }

    public static boolean needsActivation() {
        // Negation of isChannelActive, so it stays true until setActive(true).
        return !isChannelActive();
    }

    public static void setEnabled(boolean enabled) {
        PreferenceReader.putBoolean(KEY_ENABLED, enabled);
    }

    /**
     * 开屏广告开关（启动时由后台下发）
     */
    public static void setSwitchState(boolean on) {
        PreferenceReader.putBoolean(KEY_AD_SWITCH, on);
    }

    public static boolean isAdSwitchOn() {
        // False until setSwitchState(true) has been stored.
        return PreferenceReader.getBoolean(KEY_AD_SWITCH, false);
    }

    /**
     * 用户状态（启动埋点用）：会员、审核、自然量
     */
    public static String getUserState() {
        // For example "vip=false,review=true,nature=false". Each part is its stored flag, false
        // when never set.
        return "vip=" + isVipUser() + ",review=" + isReviewMode() + ",nature=" + isNatureChannel();
    }
}
