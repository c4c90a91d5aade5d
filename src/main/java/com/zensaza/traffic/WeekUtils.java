/*
 * Turns a date string, parsed with the SimpleDateFormat pattern the caller passes, into seven
 * millisecond timestamps. The timestamps run Monday through Sunday of that date's week, and each
 * keeps the parsed time of day.
 */
package com.zensaza.traffic;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekUtils {

    public static final String PATTERN_FIRST = StringDecoder.decode("");
    public static final String PATTERN_SECOND = StringDecoder.decode("");
    public static final String PATTERN_THIRD = StringDecoder.decode("");
    public static final String PATTERN_FOURTH = StringDecoder.decode("");
    public static final String PATTERN_FIFTH = StringDecoder.decode("");
    public static final String PATTERN_SIXTH = StringDecoder.decode("");

    /**
     * 一周中每天的时间戳
     *
     */
    public static List<Long> getWeekTimes(String dateStr, String template) {
        List<Long> weekTimes = new ArrayList<>();
        // Stays 0 when parsing fails, so the seven values are then built around the epoch instant
        // instead of the input date.
        long timesMorning = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            timesMorning = sdf.parse(dateStr).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timesMorning);
        // Calendar numbers the days SUNDAY=1 through SATURDAY=7, so Monday is 2.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        LogUtils.e(StringDecoder.decode(""), "" + dayOfWeek);
        // 周日算作一周的最后一天
        if (dayOfWeek == Calendar.SUNDAY) {
            // Turning Sunday into 8 makes the shift below step back six days instead of forward
            // one. For example, Wednesday (4) steps back 2 days, Sunday (8) steps back 6, and
            // Monday (2) stays put.
            dayOfWeek += 7;
        }
        // 回到本周一
        timesMorning = timesMorning - (dayOfWeek - 2) * 86400000L;
        // Each entry adds whole 86,400,000 ms days to the Monday value.
        for (int i = 0; i < 7; i++) {
            weekTimes.add(timesMorning + i * 86400000L);
        }
        return weekTimes;
    }

}
