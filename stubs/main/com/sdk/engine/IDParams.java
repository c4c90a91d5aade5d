/*
 * Stand-in for the AID risk-control SDK (not served): device ids handed to the engine.
 */
package com.sdk.engine;

public class IDParams {
    public String getOaid() {
        return null;
    }
}
