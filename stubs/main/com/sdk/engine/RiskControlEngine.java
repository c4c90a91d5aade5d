/*
 * Stand-in for the AID risk-control SDK (not served). The risk service is not reachable here:
 * init keeps the parameters and answers 0 (ok); getUUID answers at once with no AID and trust level -1.
 */
package com.sdk.engine;

import android.content.Context;

public final class RiskControlEngine {

    private static AIDParams params;

    private RiskControlEngine() {
    }

    public static int init(Context context, AIDParams aidParams) {
        params = aidParams;
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (params == null) {
            return -1;
        }
        if (callBack != null) {
            callBack.onFinish("", -1);
        }
        return 0;
    }
}
