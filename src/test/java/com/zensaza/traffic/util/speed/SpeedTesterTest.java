package com.zensaza.traffic.util.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** J38: the speed test samples download and upload against a speed server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {

    private HttpServer server;
    private final String[] ping = {"unset"};
    private long[] finish;
    private int progress;

    @After
    public void tearDown() {
        System.clearProperty(SpeedTester.SERVER_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/download", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            byte[] chunk = new byte[64 * 1024];
            try (OutputStream out = exchange.getResponseBody()) {
                long end = System.currentTimeMillis() + 5000;
                while (System.currentTimeMillis() < end) {
                    out.write(chunk);
                }
            } catch (IOException closedByClient) {
                // the tester stops reading at the end of the test
            }
        });
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[64 * 1024];
                while (in.read(buffer) != -1) {
                    // drain
                }
                exchange.sendResponseHeaders(200, -1);
            } catch (IOException closedByClient) {
                // cancelled upload
            }
            exchange.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.setProperty(SpeedTester.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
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
        long until = System.currentTimeMillis() + 15000;
        while (finish == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void measuresPingDownloadAndUpload() throws Exception {
        startServer();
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
