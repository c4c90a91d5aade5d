/*
 * Turns the current network type reported by NetworkUtils into a label string, with a separate
 * label for each listed type and a fallback.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeHelper {

    /**
     * 获取当前的网络类型
     */
    public static String getNetworkName(Context context) {
        String type;
        // The type comes from NetworkUtils' own state, not from the context argument.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_WIFI:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            case NETWORK_4G:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            case NETWORK_3G:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            case NETWORK_2G:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            case NETWORK_ETHERNET:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            case NETWORK_UNKNOWN:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            case NETWORK_NO:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
            // The default branch covers any enum constant not listed above, so type is always
            // assigned.
            default:
                type = com.obraren.step_obraren.StringDecoder.decode("");
                break;
        }
        return type;

    }
}
