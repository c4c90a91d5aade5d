/*
 * Holds three static flags. setFlags stores enabled and traceEnabled, and setEnabled stores
 * verbose. Whichever of the two runs while the other's flag is already true posts a session event
 * carrying traceEnabled, and reset clears all three.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

public class DebugFlags {

    private static boolean verbose;
    private static boolean traceEnabled;
    private static boolean enabled;

    public static void setFlags(boolean enabled, boolean verboseTrace) {
        DebugFlags.enabled = enabled;
        DebugFlags.traceEnabled = verboseTrace;
        // This posts only if setEnabled has already set verbose, and sends the new traceEnabled as
        // text, such as "true".
        if (verbose) {
            AdSdkEntry.postSessionEvent(StringDecoder.decode(""), traceEnabled + "");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setEnabled(boolean enabled) {
        DebugFlags.verbose = enabled;
        // This posts only if an earlier setFlags set enabled.
        if (DebugFlags.enabled) {
            AdSdkEntry.postSessionEvent(StringDecoder.decode(""), traceEnabled + "");
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    public static void reset() {
        traceEnabled = enabled = verbose = false;
        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
