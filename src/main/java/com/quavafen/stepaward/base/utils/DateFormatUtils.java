/*
 * Formats, compares and measures time values with SimpleDateFormat, creating a new formatter on
 * every call. getNowString and isInTimeRange use decoder-supplied patterns.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    /**
     * 按指定样式格式化时间
     *
     * @param time 毫秒数或者秒数
     * @param str  格式化样式
     */
    public static String formatTime(long time, String str) {
        // Values with fewer than 13 digits are taken as seconds, so 1000000000 becomes
        // 1000000000000 ms. Millisecond values below 10^12 are scaled as well.
        if (String.valueOf(time).length() < 13) {
            time = time * 1000;
        }
        SimpleDateFormat format = new SimpleDateFormat(str);
        String value = format.format(new Date(time));
        for (int i=0;i<10;i++){}
        return value;
    }

    public static String getNowString(){
        String nowString = formatTime(System.currentTimeMillis(), StringDecoder.decode(""));
        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("i am a java");
        }
        return nowString;
    }

    public static int daysBetween(Date smdate, Date bdate) {
        long time1 = smdate.getTime();
        long time2 = bdate.getTime();
        // Whole days come from truncating integer division: 36 hours gives 1, and minus 36 hours
        // gives -1.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return (int) between_days;
    }

    public static boolean isInTimeRange(String beginTime, String endTime) {
        String format = StringDecoder.decode("");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String currentTime = simpleDateFormat.format(new Date());
        // The comparison is lexicographic and inclusive on formatted strings, so both bounds must
        // use the same fixed-width pattern. A range whose begin sorts after its end matches
        // nothing.
        boolean result = currentTime.compareTo(beginTime) >= 0 && currentTime.compareTo(endTime) <= 0;
        if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
