/*
 * Runs a JDK HttpServer on a free loopback port with two endpoints. The download endpoint streams
 * 64 KiB chunks for up to five seconds, and the upload endpoint reads the request body to its end
 * before answering 200. The constructor starts the server and writes its base URL into the system
 * property named by SpeedTester.SERVER_PROPERTY. close clears that property and stops the server,
 * so a test that skips close leaves the URL set for the next test.
 */
package com.zensaza.traffic.util.speed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/** Test helper: a speed server on loopback (download streams bytes, upload drains them) named by the speed test setting. */
public final class LoopbackSpeedServer implements AutoCloseable {

    private final HttpServer server;

    public LoopbackSpeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/download", exchange -> {
            // A length of 0 selects chunked encoding, so the body can run on with no length known
            // in advance.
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
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty(SpeedTester.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void close() {
        System.clearProperty(SpeedTester.SERVER_PROPERTY);
        server.stop(0);
    }
}
