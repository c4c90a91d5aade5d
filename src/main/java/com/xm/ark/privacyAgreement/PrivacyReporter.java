/*
 * Reports privacy-agreement outcomes as SensorsTracker events. Each static method builds a small
 * JSONObject from its int arguments and tracks it under an event name read from ResourceStrings.
 * The methods share no state and can be called in any order. A JSONException while filling fields
 * is only printed, and the event is still tracked with whatever fields were set before the
 * failure.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.sensorsdata.SensorsTracker;
import com.obraren.step_obraren.ResourceStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyReporter {
    /**
     * The trigger is put before the result. If the first put throws, the second is skipped, so the
     * event is sent without either field.
     */
    public static void reportAgreementResult(int result, int trigger) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), trigger);
            jsonObject.put(ResourceStrings.getString(""), result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(ResourceStrings.getString(""), jsonObject);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void reportPrivacyCategory(int result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), result);
            // The category is read from AdCoreManager's params and attached only when non-empty.
            // Events with no configured category therefore carry just the result.
            if (!(TextUtils.isEmpty(AdCoreManager.getParams().getPrivacyCategory()))) {
                jsonObject.put(ResourceStrings.getString(""), AdCoreManager.getParams().getPrivacyCategory());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(ResourceStrings.getString(""), jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Uses the same trigger-then-result layout as reportAgreementResult. Its event name is read
     * separately from ResourceStrings.
     */
    public static void reportAgreementChoice(int result, int trigger) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), trigger);
            jsonObject.put(ResourceStrings.getString(""), result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(ResourceStrings.getString(""), jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
