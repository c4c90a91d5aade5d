/*
 * Checks that a second NetworkStateReceiver.register call replaces the listener rather than adding
 * one beside it.
 */
package com.quavafen.charge.module.networkDataUsage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obraren.step_obraren.host.HostTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiverTest extends HostTest {

    /** Registering again, e.g. from another page, hands the network changes to the new listener, not the old one. */
    @Test
    public void theLatestListenerGetsTheChanges() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        NetworkStateReceiver.register(context, () -> heard.add("first"));
        NetworkStateReceiver.register(context, () -> heard.add("second"));
        context.sendBroadcast(new Intent(""));
        // Broadcast delivery runs on the main looper, so it is drained before the recorded calls
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", heard.get(heard.size() - 1));
        // The first listener hearing nothing shows it was replaced, not merely called earlier.
        assertFalse(heard.contains("first"));
    }
}
