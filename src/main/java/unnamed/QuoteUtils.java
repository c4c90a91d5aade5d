/*
 * Wraps a string in a fixed delimiter unless it already starts and ends with a double quote. Empty
 * input returns an empty string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

public class QuoteUtils {

    @NonNull
    public static String quote(@NonNull String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        int lastIndex = value.length() - 1;
        // A single `"` character counts as already quoted, because its first and last index are
        // the same, so it is returned unchanged.
        if (lastIndex >= 0 && (value.charAt(0) == '"' && value.charAt(lastIndex) == '"')) {
            return value;
        }
        return StringDecoder.decode("Dw==") + value + StringDecoder.decode("Dw==");
    }
}
