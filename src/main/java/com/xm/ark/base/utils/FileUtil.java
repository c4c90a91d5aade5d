/*
 * Compresses request bodies with gzip and turns response bytes into UTF-8 text, unpacking them
 * only when they start with the gzip header, so plain and compressed responses go through the same
 * call.
 */
package com.xm.ark.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 请求体与响应体的 gzip 处理
 */
public class FileUtil {

    /**
     * @return gzip 压缩后的字节
     */
    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream before toByteArray is read, because closing writes
        // the last compressed data and the gzip trailer; reading earlier gives truncated output.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * @return 响应文本；gzip 压缩的内容先解压
     */
    public static String getUnZipString(byte[] data) throws IOException {
        // 0x1f 0x8b are the gzip magic bytes; anything shorter than two bytes or without them is
        // decoded as plain UTF-8. data must not be null.
        if (data.length < 2 || data[0] != (byte) 0x1f || data[1] != (byte) 0x8b) {
            return new String(data, StandardCharsets.UTF_8);
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
