/*
 * Implements AdStrategy with code 6. For a loader of position type 5 it converts the loader's eCPM
 * to a decimal through the ArpuStatistics singleton and passes the decimal's string form to the
 * callback. setCallback keeps nothing, so the callback must be supplied to each executeWithLoader
 * call.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

/**
 * 对请求类型的广告位，将 ECPM 转换后回调
 */
public class AdEcpmReporter implements AdStrategy {

    private static final String logTag = StringDecoder.decode("");

    @Override
    public void setCallback(Callback2 callback) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void executeWithLoader(AdLoader adLoader, Callback2 callback) {
        // A null loader returns at once and never invokes the callback.
        if (adLoader == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Only position type 5 reports a value. Any other type finishes without calling the
        // callback.
        switch (adLoader.getPositionType()) {
            case 5:
                String positionId = adLoader.getPositionId();
                // positionId is read into a local before conversion so the lambda can use it. Only
                // decimal.toString() reaches the callback.
                ArpuStatistics.getInstance().toDecimal(adLoader.getEcpm(), decimal -> {
                    String positionMessage = StringDecoder.decode("") + positionId;
                    String ecpmMessage = StringDecoder.decode("") + decimal.toString();
                    callback.onResult(decimal.toString());
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                });
                break;
            default:
                break;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public int getCode() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Fixed code returned for this strategy.
        return 6;
    }
}
