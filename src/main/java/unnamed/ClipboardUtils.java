/*
 * Copies a string to the system clipboard as one plain-text clip; when the clipboard service
 * lookup returns null, nothing is copied and no error is raised.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

public class ClipboardUtils {
    public static void copyText(Context context, String text) {
        ClipboardManager cm = Machine.getSystemService(context, StringDecoder.decode(""), ClipboardManager.class);
        ClipData cd = ClipData.newPlainText(StringDecoder.decode(""), text);

        if (cm != null) {
            cm.setPrimaryClip(cd);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
