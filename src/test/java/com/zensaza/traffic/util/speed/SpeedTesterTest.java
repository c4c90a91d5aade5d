/*
 * Runs SpeedTester once per test, with a 500 ms test and reports every 50 ms. It records the ping
 * text, the number of progress callbacks and the final download and upload figures in fields. One
 * test measures against LoopbackSpeedServer. The other points the server property at a port
 * nothing listens on, where ping must be null and both final figures -1.
 */
package com.zensaza.traffic.util.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

/** The speed figures: ping, download and upload rates sampled against a speed server on loopback; no server gives none. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {

    private LoopbackSpeedServer server;
    /**
     * Starts as "unset", so assertNull proves the callback ran and passed null, rather than never
     * running at all.
     */
    private final String[] ping = {"unset"};
    private long[] finish;
    private int progress;

    @After
    public void tearDown() {
        System.clearProperty(SpeedTester.SERVER_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    private void runTest() throws InterruptedException {
        new SpeedTester.Builder()
                .setPingCallback(result -> ping[0] = result)
                .setSpeedListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long download, long upload) {
                        progress++;
                    }

                    @Override
                    public void onFinish(long download, long upload) {
                        finish = new long[]{download, upload};
                    }
                })
                .setReportInterval(50)
                .setTestDuration(500L)
                .build()
                .start();
        // Idling the main looper lets callbacks posted to it run. The 15 s deadline bounds a hang;
        // if it passes, finish stays null and indexing it in the asserts throws.
        long until = System.currentTimeMillis() + 15000;
        while (finish == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void measuresPingDownloadAndUpload() throws Exception {
        server = new LoopbackSpeedServer();
        runTest();
        assertNotNull(ping[0]);
        assertTrue(Double.parseDouble(ping[0]) >= 0);
        assertTrue(progress > 0);
        assertTrue("download " + finish[0], finish[0] > 0);
        assertTrue("upload " + finish[1], finish[1] > 0);
    }

    @Test
    public void noServerGivesNoPingAndNoSpeed() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket gives a port that nothing listens on, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(SpeedTester.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        runTest();
        assertNull(ping[0]);
        assertEquals(-1L, finish[0]);
        assertEquals(-1L, finish[1]);
    }
}
