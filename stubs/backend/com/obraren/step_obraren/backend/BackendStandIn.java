package com.obraren.step_obraren.backend;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import unnamed.ChannelSource;

/**
 * Stand-in for the app's backend, which can't be had (its paths and keys are blanked in the code): an HTTP server on
 * loopback that answers every request with the envelope that the calling network stack parses. It makes up no data:
 * a path answers the payload that was set for it with {@link #answer} (the ark stack's requests first the one set with
 * {@link #answerArk}), else an empty object. {@link #start} points the app's backend setting
 * ({@value ChannelSource#BACKEND_URL}) at it. It keeps the requests it got, body decoded.
 * <ul>
 * <li>com.obraren.tool.network (ApiJsonRequest, VolleyRequestExecutor, ResponseBean): success flag, payload under the
 * data key that the executor inspects and under ResponseBean's field.</li>
 * <li>com.xm.ark.base.net (QuavafenJsonObjectRequest and its gzip twin; SecurityNetRequest with EncodeUtils-encoded
 * bodies and answers): status and payload under their keys.</li>
 * </ul>
 */
public final class BackendStandIn {

    /** A request as the stand-in got it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        /** the body as text, after gzip and EncodeUtils decoding */
        public final String body;

        Received(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final ServerSocket server;
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final Map<String, Object> arkAnswers = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    private BackendStandIn(ServerSocket server) {
        this.server = server;
    }

    /** Starts on a free loopback port and sets the backend setting to it. */
    public static BackendStandIn start() {
        try {
            BackendStandIn standIn = new BackendStandIn(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
            Thread acceptor = new Thread(standIn::accept, "backend-stand-in");
            acceptor.setDaemon(true);
            acceptor.start();
            System.setProperty(ChannelSource.BACKEND_URL, standIn.baseUrl());
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /** The payload (JSONObject, JSONArray or a plain value) that requests to this path get. */
    public BackendStandIn answer(String path, Object payload) {
        answers.put(path.startsWith("/") ? path : "/" + path, payload);
        return this;
    }

    /**
     * The payload that the ark stack's requests to this path get, in place of the one set with {@link #answer}: both
     * stacks' hidden paths are the same blank one.
     */
    public BackendStandIn answerArk(String path, Object payload) {
        arkAnswers.put(path.startsWith("/") ? path : "/" + path, payload);
        return this;
    }

    public List<Received> received() {
        return received;
    }

    public void stop() throws IOException {
        System.clearProperty(ChannelSource.BACKEND_URL);
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), "backend-stand-in-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One HTTP/1.1 exchange. Written by hand because the hidden header names of the code are blank, and the JDK's
     * server refuses a header without a name.
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.computeIfAbsent(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), k -> new ArrayList<>())
                        .add(line.substring(colon + 1).trim());
            }
            List<String> length = headers.get("content-length");
            byte[] raw = new byte[length == null ? 0 : Integer.parseInt(length.get(0))];
            new DataInputStream(in).readFully(raw);
            String path = URI.create(requestLine[1]).getPath();
            byte[] bytes = handle(requestLine[0], path, headers, raw).getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private String handle(String method, String path, Map<String, List<String>> headers, byte[] raw) throws IOException {
        // the ark stack's paths end in the request time (its query mark is hidden): answered as the path without it
        Object payload = find(answers, path, new JSONObject());
        Object arkPayload = find(arkAnswers, path, payload);
        String text = raw.length > 1 && raw[0] == (byte) 0x1f && raw[1] == (byte) 0x8b
                ? new String(readAll(new GZIPInputStream(new ByteArrayInputStream(raw))), StandardCharsets.UTF_8)
                : new String(raw, StandardCharsets.UTF_8);
        String answer;
        try {
            JSONObject body = text.isEmpty() ? null : new JSONObject(text);
            // a request without a body is the ark stack's (a GET) when its path ends in the request time
            if (body == null ? !path.matches(".*/\\d+$") : body.has(StringDecoder.decode("SVBDVQ=="))) {
                answer = toolEnvelope(payload).toString();
            } else {
                answer = arkEnvelope(arkPayload).toString();
            }
        } catch (JSONException notJson) {
            // SecurityNetRequest: the body and the answer are EncodeUtils-encoded
            text = EncodeUtils.decode(text);
            answer = EncodeUtils.encode(arkEnvelope(arkPayload).toString());
        }
        received.add(new Received(method, path, headers, text));
        return answer;
    }

    private static Object find(Map<String, Object> answers, String path, Object otherwise) {
        return answers.getOrDefault(path, answers.getOrDefault(path.replaceFirst("\\d+$", ""), otherwise));
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** what ApiJsonRequest and VolleyRequestExecutor read */
    private static JSONObject toolEnvelope(Object payload) {
        try {
            JSONObject envelope = new JSONObject();
            envelope.put(StringDecoder.decode(""), true);
            envelope.put(StringDecoder.decode("SVBDVQ=="), payload);
            envelope.put("data", payload);
            return envelope;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** what QuavafenJsonObjectRequest and SecurityNetRequest read: status 0 and the payload object */
    private static JSONObject arkEnvelope(Object payload) {
        try {
            JSONObject envelope = new JSONObject();
            envelope.put(StringDecoder.decrypt(""), payload instanceof JSONArray ? new JSONObject() : payload);
            return envelope;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
