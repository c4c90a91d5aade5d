package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

public class ClipboardUtils {
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        ClipData cd = ClipData.newPlainText(StringDecoder.decode(""), text);

        if (cm != null) {
            cm.setPrimaryClip(cd);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
