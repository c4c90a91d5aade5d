/*
 * Sends analytics events through SensorsDataTracker, each with a decoded event name and a small
 * JSONObject of integer flags under decoded keys. reportIntPair and reportIntPairBrand put isBind
 * first and isLogin second, and reportSingleInt carries only isBind. A JSONException while filling
 * the object is printed, and the event is still tracked with whatever fields were already added.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;

import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyEventReporter {

    /**
     * Both ints are sent exactly as given; no range or value check is made here.
     */
    public static void reportIntPair(int isLogin, int isBind) {
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), isBind);
            json.put(StringDecoder.decode(""), isLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tracking runs after the try block, so a failed put still sends an event, possibly with
        // fewer fields.
        SensorsDataTracker.getInstance().trackEvent(StringDecoder.decode(""), json);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sends a one-field payload holding only isBind.
     */
    public static void reportSingleInt(int isBind) {

        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), isBind);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataTracker.getInstance().trackEvent(StringDecoder.decode(""), json);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void reportIntPairBrand(int isLogin, int isBind) {


        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), isBind);
            json.put(StringDecoder.decode(""), isLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Event name and keys come from separate decode calls, so this payload's shape can be
        // changed apart from reportIntPair.
        SensorsDataTracker.getInstance().trackEvent(StringDecoder.decode(""), json);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
