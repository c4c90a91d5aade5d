/*
 * Compresses a byte block with Deflate and frames it with a header, and decompress checks the
 * header and undoes the framing. When deflating does not shrink the data, the bytes are stored as
 * given and the compressed bit is cleared.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 数据块压缩：9 字节头（标志、压缩后长度、原长度，小端）加压缩数据。
 * 标志位 1 表示数据已压缩（否则原样存放），位 2 表示 9 字节长头。
 */
public final class QuickLZ {

    private static final int HEADER_LENGTH = 9;

    private QuickLZ() {
    }

    /**
     * @param level 压缩级别 1 到 3，越大压缩越多
     */
    public static byte[] compress(byte[] source, int level) {
        // Levels below 2 map to fastest, levels above 2 to smallest, and exactly 2 to the default.
        Deflater deflater = new Deflater(level <= 1 ? Deflater.BEST_SPEED : level >= 3 ? Deflater.BEST_COMPRESSION : Deflater.DEFAULT_COMPRESSION);
        deflater.setInput(source);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        byte[] packed = out.toByteArray();
        // Example: 100 bytes that deflate to 40 give flag 3 and a 49-byte result, while 10 bytes
        // that deflate to 18 are stored raw with flag 2 in 19 bytes.
        boolean compressed = packed.length < source.length;
        byte[] body = compressed ? packed : source;
        byte[] result = new byte[HEADER_LENGTH + body.length];
        result[0] = (byte) (2 | (compressed ? 1 : 0));
        writeInt(result, 1, result.length);
        writeInt(result, 5, source.length);
        System.arraycopy(body, 0, result, HEADER_LENGTH, body.length);
        return result;
    }

    public static byte[] decompress(byte[] source) {
        // The stored total must equal the array length, so a truncated or padded block is
        // rejected.
        if (source.length < HEADER_LENGTH || (source[0] & 2) == 0 || readInt(source, 1) != source.length) {
            throw new IllegalArgumentException("not a compressed block");
        }
        byte[] result = new byte[readInt(source, 5)];
        if ((source[0] & 1) == 0) {
            System.arraycopy(source, HEADER_LENGTH, result, 0, result.length);
            return result;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(source, HEADER_LENGTH, source.length - HEADER_LENGTH);
        try {
            // Inflating must fill the buffer exactly and reach the end of the stream, so data of
            // the wrong size counts as corrupt.
            if (inflater.inflate(result) != result.length || !inflater.finished()) {
                throw new IllegalArgumentException("corrupt compressed block");
            }
        } catch (DataFormatException e) {
            throw new IllegalArgumentException("corrupt compressed block", e);
        } finally {
            // end() frees the inflater's native memory on every path.
            inflater.end();
        }
        return result;
    }

    private static void writeInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    private static int readInt(byte[] source, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xff stops a negative byte from sign-extending into the higher bits.
            value |= (source[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }
}
