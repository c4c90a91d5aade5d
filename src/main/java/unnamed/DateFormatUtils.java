/*
 * Formats epoch-millisecond timestamps as date text, giving each thread its own SimpleDateFormat
 * per pattern so one formatter instance is not used by two threads at once. formatDate takes the
 * caller's pattern or DEFAULT_DATE_PATTERN when it is empty, asks getThreadFormat for the current
 * thread's formatter, and returns an empty string when no formatter could be built or formatting
 * throws IllegalArgumentException.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    public static final String DATE_PATTERN = StringDecoder.decode("");
    public static final String DEFAULT_DATE_PATTERN = StringDecoder.decode("");

    /**
     * Maps a pattern to its ThreadLocal; reads and writes happen only inside the synchronized
     * getThreadFormat.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    private static synchronized SimpleDateFormat getThreadFormat(String pattern, Locale locale) {
        // The cache is keyed by pattern alone, so the locale of the first call for a pattern is
        // used by every later call and thread for that pattern.
        ThreadLocal<SimpleDateFormat> tl = formatCache.get(pattern);
        if (tl == null) {
            tl = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat sdf = null;
                    try {
                        if (locale == null) {
                            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            sdf = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }
                    return sdf;
                }
            };
            // A pattern SimpleDateFormat rejects gives null and is not cached, so each later call
            // tries to build it again.
            if (tl.get() != null) {
                formatCache.put(pattern, tl);
            }

        }
        SimpleDateFormat simpleDate = tl.get();
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return simpleDate;
    }

    public static String formatDate(long data, String pattern) {
        SimpleDateFormat simpleDate = getThreadFormat(TextUtils.isEmpty(pattern) ? DEFAULT_DATE_PATTERN : pattern, Locale.getDefault());
        if (simpleDate == null) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }

        String datetime;
        try {
            datetime = simpleDate.format(data);
        } catch (IllegalArgumentException e) {
            datetime = "";
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return datetime;
    }
}
