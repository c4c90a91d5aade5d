/*
 * Stand-in for the device-check risk library (not served): a latch for the device-id queries and the flags
 * of the ones that have answered.
 */
package risk.device.check.impl;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;

public class InitGate {

    public final CountDownLatch latch;
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public InitGate(int count) {
        latch = new CountDownLatch(count);
    }
}
