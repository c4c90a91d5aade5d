/*
 * Stand-in for the AID risk-control SDK (not served): AID result callback.
 */
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String aid, int trustLevel);
}
