/*
 * Persists a handful of boolean flags and day-of-year marks in one preferences store, reached
 * through a single lazily created instance. The boolean readers fall back to a default when the
 * key is absent: true for isFlagOn and false for the rest. The day helpers write today's
 * Calendar.DAY_OF_YEAR and later compare the stored number with the current one. The store name
 * and every key come from StringDecoder.decode, so which methods share a key is decided there, not
 * here.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

/**
 * Not public, so only code in this package can use it, and all access goes through getInstance.
 */
class WidgetSpUtil {

    /**
     * Backing store built once in the constructor; every read and write in this class goes through
     * it.
     */
    private SharePrefenceUtils prefs;
    private static WidgetSpUtil instance;

    private WidgetSpUtil(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }


    /**
     * Creates the instance on the first call with that call's context; later calls return the same
     * object and ignore their context argument.
     */
    public static WidgetSpUtil getInstance(Context context){
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * Unlike the other boolean readers, an absent key reads as true here, so the flag counts as on
     * until false is written under the same key.
     */
    boolean isFlagOn(){
        boolean z = prefs.getBoolean(StringDecoder.decode(""), true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return z;
    }


    boolean isFlagSet(){
        boolean b = prefs.getBoolean(StringDecoder.decode(""), false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    /**
     * Stores only the day of the year (1 to 366), not the year, so the mark can only be compared
     * by day number, as wasShownToday and isSignedToday do.
     */
    void saveDayMark(){
        Calendar c = Calendar.getInstance();
        int dayInyear = c.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), dayInyear);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    void enableFlagAgain() {
        prefs.putBoolean(StringDecoder.decode(""), true);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    void clearFlag() {
        prefs.putBoolean(StringDecoder.decode(""), false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    void setFlag(boolean flag) {
        prefs.putBoolean(StringDecoder.decode(""), flag);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * True when the stored day number equals today's: a mark saved on day 45 also reads true on
     * day 45 of any later year, since the year is never stored.
     */
    boolean wasShownToday() {
        Calendar c = Calendar.getInstance();
        int savedDay = prefs.getInt(StringDecoder.decode(""));
        boolean b = savedDay == c.get(Calendar.DAY_OF_YEAR);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return b;
    }

    boolean isSignedToday() {
        Calendar c = Calendar.getInstance();
        int savedDay = prefs.getInt(StringDecoder.decode(""));
        boolean b = savedDay == c.get(Calendar.DAY_OF_YEAR);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return b;
    }


    boolean readFlag() {
        boolean b = prefs.getBoolean(StringDecoder.decode(""), false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }



    void saveFlag(boolean flagV){
        prefs.putBoolean(StringDecoder.decode(""), flagV);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    boolean isFlagEnabled(){
        boolean z = prefs.getBoolean(StringDecoder.decode(""), false);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return z;
    }

    void enableFlag(){
        prefs.putBoolean(StringDecoder.decode(""), true);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    void saveToday(){
        Calendar c = Calendar.getInstance();
        int dayInyear = c.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), dayInyear);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
