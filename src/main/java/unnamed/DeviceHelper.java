/*
 * Returns a device id: the Android ID when the system provides one, otherwise a random id
 * generated once and kept in preferences so later calls return the same value. getSuffix takes the
 * last two characters of that id.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.tool.utils.PreferenceReader;

import java.util.UUID;

/**
 * 设备标识：Android ID，取不到时用首次生成并保存的随机标识
 */
public class DeviceHelper {

    private static final String KEY_DEVICE_ID = "device_helper_device_id";

    public static String getDeviceId(Context context) {
        // A null context skips the system lookup and goes to the saved id.
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String saved = PreferenceReader.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(saved)) {
            // The UUID is 32 hex characters once the hyphens are removed.
            saved = UUID.randomUUID().toString().replace("-", "");
            PreferenceReader.putString(KEY_DEVICE_ID, saved);
        }
        return saved;
    }

    /**
     * @return 产品号的设备后缀：设备标识的末两位
     */
    public static String getSuffix(Context context) {
        String deviceId = getDeviceId(context);
        // An id ending in "3f" gives "3f". Ids of two characters or fewer are returned whole.
        return deviceId.length() <= 2 ? deviceId : deviceId.substring(deviceId.length() - 2);
    }
}
