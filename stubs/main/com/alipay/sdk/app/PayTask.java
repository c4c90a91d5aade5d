package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served; Alipay payment is an outside service): no order is
 * paid, every payment answers "not authorised" (resultStatus 4000).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is ignored; Alipay's SDK opens a payment page first.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "not authorised");
        result.put("result", "");
        return result;
    }
}
