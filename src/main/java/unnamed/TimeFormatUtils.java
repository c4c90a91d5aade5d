/*
 * Formats epoch milliseconds with a Chinese-locale SimpleDateFormat, creating a new formatter on
 * every call.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String formatTime(long timeMillis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
        } catch (IllegalArgumentException e) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
        }
    }
}
