/*
 * Parses a JSON string and, if one decoded field equals an expected decoded value, starts the
 * activity named by a decoded class name in a new task and returns true. It returns false if the
 * value does not match or if any exception is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ActivityLaunchHandler extends BaseChecker {

    @Override
    public boolean handle(Context context, String raw) {
        {
            try {
                // A malformed JSON string throws here; the catch below turns that into a false
                // result.
                JSONObject json = new JSONObject(raw);
                // optString yields an empty string for a missing key, so the emptiness check below
                // rejects it.
                String value = json.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode(""))) {
                    Intent intent = new Intent();
                    intent.setClassName(context, StringDecoder.decode(""));
                    // The new-task flag lets the launch work when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                } else {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return false;

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;

            }
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;

        }
    }

}
