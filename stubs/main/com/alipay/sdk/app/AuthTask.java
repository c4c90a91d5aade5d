package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (the SDK is not served; Alipay sign-in is an outside service): every
 * authorisation answers "not authorised" (resultStatus 4000), as the SDK does when the user is not signed in.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Returns at once without opening any sign-in page, unlike Alipay's SDK.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "not authorised");
        result.put("result", "");
        return result;
    }
}
