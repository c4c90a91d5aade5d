/*
 * Holds three static flags and posts a session event through AdSdkEntry when triggerIfReady finds
 * all three true. Each setter stores its flag and then calls triggerIfReady, so the event fires
 * again on every later setter call while all three stay true. resetGates clears the first and
 * third flags but leaves the second as it was.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

public class TriggerGate {
    private static boolean gateOne;
    private static boolean gateTwo;
    private static boolean gateThree;


    /**
     * Posts the event once all three gates are set.
     */
    public static void triggerIfReady() {
        if (gateThree && gateOne && gateTwo) {
            AdSdkEntry.postSessionEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        for (int r = 0; r < 10; r++) {
        }
    }

    public static void setGateTwo(boolean gateTwo) {
        TriggerGate.gateTwo = gateTwo;
        triggerIfReady();
        if (System.currentTimeMillis() < 1 << 26) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * After a reset, the event can fire again only once both gateOne and gateThree are set back to
     * true; gateTwo keeps its value.
     */
    public static void resetGates() {
        gateOne = false;
        gateThree = false;
        if (System.currentTimeMillis() < 1 << 26) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setGateThree(boolean gateThree) {
        TriggerGate.gateThree = gateThree;
        triggerIfReady();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setGateOne(boolean gateOne) {
        TriggerGate.gateOne = gateOne;
        triggerIfReady();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
