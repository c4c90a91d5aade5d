/*
 * Runs a network speed test on background threads and reports every result on the main thread.
 * start spawns a runner thread that times three TCP connects to the configured server, then
 * launches one download thread and one upload thread. Both workers share one deadline and add
 * their byte counts to two atomic counters. The runner samples those counters once per report
 * interval to post rates, then cancels both calls and posts whole-run averages. stop sets a shared
 * flag that every loop and every queued callback checks, and it cancels the in-flight calls.
 */
package com.zensaza.traffic.util.speed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 测速：先测延迟（与测速服务器建立连接的耗时，取 3 次平均），再在测速时长内同时下载和上传，
 * 每隔一个上报间隔回调一次这段时间的下载 / 上传速率（字节/秒），结束时回调全程平均速率；
 * 测速失败时延迟回调 null，结束回调 -1。所有回调都在主线程。
 * <p>
 * 测速服务器由设置 {@value #SERVER_PROPERTY} 给出（如 http://127.0.0.1:8080/），
 * 下载地址为其下的 download，上传地址为其下的 upload。
 */
public class SpeedTester {

    /** 测速服务器地址的设置项 */
    public static final String SERVER_PROPERTY = "speedtest.server";
    private static final int PING_COUNT = 3;
    private static final int CHUNK = 8 * 1024;

    private final PingCallback pingCallback;
    private final SpeedListener speedListener;
    private final long reportInterval;
    private final long testDuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the worker threads and read by the runner; atomics keep these cross-thread reads
     * consistent.
     */
    private final AtomicLong downloaded = new AtomicLong();
    private final AtomicLong uploaded = new AtomicLong();
    private volatile boolean stopped;
    /**
     * Published by the workers so stop and the runner can cancel them; either may still be null if
     * its worker has not yet created the call.
     */
    private volatile Call downloadCall;
    private volatile Call uploadCall;

    private SpeedTester(Builder builder) {
        pingCallback = builder.pingCallback;
        speedListener = builder.speedListener;
        // The 10 ms floor stops the report loop from spinning; for example, setReportInterval(0)
        // samples every 10 ms.
        reportInterval = Math.max(10, builder.reportInterval);
        testDuration = builder.testDuration;
    }

    public void start() {
        Thread thread = new Thread(this::run, "SpeedTester");
        thread.setDaemon(true);
        thread.start();
    }

    /** 停止测速，之后不再回调 */
    public void stop() {
        // The flag is set first, so callbacks already queued on the main handler are dropped when
        // they run; cancelling unblocks workers waiting in network I/O.
        stopped = true;
        cancel(downloadCall);
        cancel(uploadCall);
    }

    private void run() {
        // An address that cannot be parsed as a URL makes ping return null, which ends the test
        // below.
        String server = System.getProperty(SERVER_PROPERTY, "");
        String ping = ping(server);
        // The handler runs posts in order, so the ping result always comes before onStart, and
        // onStart fires even when the ping failed.
        post(() -> {
            if (pingCallback != null) {
                pingCallback.onResult(ping);
            }
        });
        post(() -> {
            if (speedListener != null) {
                speedListener.onStart();
            }
        });
        // A failed ping skips the transfer phase, so the listener sees onStart followed by
        // onFinish(-1, -1).
        if (ping == null) {
            post(() -> finish(-1L, -1L));
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(testDuration, TimeUnit.MILLISECONDS).build();
        // One deadline is shared by both workers and the loop below, so all three stop at about
        // the same moment.
        long deadline = System.currentTimeMillis() + testDuration;
        Thread download = new Thread(() -> download(client, server + "download", deadline), "SpeedTester-download");
        Thread upload = new Thread(() -> upload(client, server + "upload", deadline), "SpeedTester-upload");
        download.start();
        upload.start();
        long startTime = System.currentTimeMillis();
        long lastTime = startTime, lastDown = 0, lastUp = 0;
        while (!stopped && System.currentTimeMillis() < deadline) {
            // Sleeps one interval but never past the deadline, and at least 1 ms; with 100 ms
            // intervals and 40 ms left, the last sleep is 40 ms.
            sleep(Math.min(reportInterval, Math.max(1, deadline - System.currentTimeMillis())));
            long now = System.currentTimeMillis();
            long down = downloaded.get(), up = uploaded.get();
            // Divides by the real elapsed time, not the nominal interval, so a late wake-up does
            // not inflate the rate.
            long downRate = perSecond(down - lastDown, now - lastTime);
            long upRate = perSecond(up - lastUp, now - lastTime);
            lastTime = now;
            lastDown = down;
            lastUp = up;
            post(() -> {
                if (speedListener != null) {
                    speedListener.onProgress(downRate, upRate);
                }
            });
        }
        cancel(downloadCall);
        cancel(uploadCall);
        long elapsed = System.currentTimeMillis() - startTime;
        long down = downloaded.get(), up = uploaded.get();
        // Reports -1 for both only when no byte moved in either direction; if any bytes moved,
        // both averages are real, even when one of them is 0.
        boolean failed = down == 0 && up == 0;
        long avgDown = failed ? -1L : perSecond(down, elapsed);
        long avgUp = failed ? -1L : perSecond(up, elapsed);
        post(() -> finish(avgDown, avgUp));
    }

    private void finish(long download, long upload) {
        if (speedListener != null) {
            speedListener.onFinish(download, upload);
        }
    }

    /** 与服务器建立 TCP 连接的平均耗时（毫秒），连不上时为 null */
    @Nullable
    private static String ping(String server) {
        try {
            URL url = new URL(server);
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            double total = 0;
            for (int i = 0; i < PING_COUNT; i++) {
                long begin = System.nanoTime();
                try (Socket socket = new Socket()) {
                    // Each connect waits at most 3000 ms; a single failure aborts the whole ping
                    // and returns null instead of averaging fewer samples.
                    socket.connect(new InetSocketAddress(url.getHost(), port), 3000);
                }
                // The socket is already closed at this point, so each sample includes the close.
                total += (System.nanoTime() - begin) / 1_000_000.0;
            }
            // Locale.US keeps a dot as the decimal separator; connects of 10, 12 and 14 ms give
            // "12.0".
            return String.format(Locale.US, "%.1f", total / PING_COUNT);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private void download(OkHttpClient client, String url, long deadline) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        downloadCall = call;
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            ProgressResponseBody body = new ProgressResponseBody(response.body(),
                    (currentBytes, contentLength, done) -> downloaded.set(currentBytes));
            InputStream in = body.byteStream();
            byte[] buffer = new byte[CHUNK];
            // Reads only to drive the counting wrapper and discards the data; it ends on stop, on
            // the deadline or at end of stream, so a short body ends the download early.
            while (!stopped && System.currentTimeMillis() < deadline && in.read(buffer) != -1) {
                // 读取的字节数由 ProgressResponseBody 计入
            }
        } catch (IOException | IllegalArgumentException e) {
            // 取消或网络错误：已计入的字节有效
        }
    }

    private void upload(OkHttpClient client, String url, long deadline) {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                byte[] chunk = new byte[CHUNK];
                // Writes zero-filled chunks until stop or the deadline; each chunk is counted only
                // after flush returns, so the total trails the socket by at most one chunk.
                while (!stopped && System.currentTimeMillis() < deadline) {
                    sink.write(chunk);
                    sink.flush();
                    uploaded.addAndGet(chunk.length);
                }
            }
        };
        Call call = client.newCall(new Request.Builder().url(url).post(body).build());
        uploadCall = call;
        try (Response ignored = call.execute()) {
            // 上传量已在写出时计入
        } catch (IOException | IllegalArgumentException e) {
            // 取消或网络错误：已计入的字节有效
        }
    }

    private static long perSecond(long bytes, long millis) {
        // Integer bytes per second; 250000 bytes in 500 ms gives 500000, and zero or negative time
        // gives 0 instead of a division by zero.
        return millis <= 0 ? 0 : bytes * 1000 / millis;
    }

    private static void cancel(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void post(Runnable runnable) {
        // The flag is read on the main thread when the post runs, so anything queued before stop()
        // is silently skipped.
        mainHandler.post(() -> {
            if (!stopped) {
                runnable.run();
            }
        });
    }

    public interface PingCallback {
        /**
         * @param millis 延迟（毫秒），测不到时为 null
         */
        void onResult(@Nullable String millis);
    }

    public interface SpeedListener {
        void onStart();

        void onProgress(long download, long upload);

        void onFinish(long download, long upload);
    }

    /**
     * The defaults of a 100 ms interval over a 2000 ms test give about 20 onProgress calls; both
     * listeners may stay null because every callback checks for null.
     */
    public static class Builder {
        private PingCallback pingCallback;
        private SpeedListener speedListener;
        private long reportInterval = 100;
        private long testDuration = 2000;

        public Builder setPingCallback(PingCallback callback) {
            pingCallback = callback;
            return this;
        }

        public Builder setSpeedListener(SpeedListener listener) {
            speedListener = listener;
            return this;
        }

        /** 上报间隔（毫秒） */
        public Builder setReportInterval(int millis) {
            reportInterval = millis;
            return this;
        }

        /** 测速时长（毫秒） */
        public Builder setTestDuration(long millis) {
            testDuration = millis;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
