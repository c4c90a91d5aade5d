/*
 * Holds the user's consent flag in a static field, and posts a session event to the ad SDK when
 * the flag changes while initialized is set.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

/**
 * Consent management
 */
public class ConsentState {

    private static boolean consentGranted;
    private static boolean initialized;

    /**
     * 设置用户同意协议状态
     *
     * @param consented true 已同意
     */
    public static void setConsentGranted(boolean consented) {
        consentGranted = consented;
        if (initialized) {
            AdSdkEntry.postSessionEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
