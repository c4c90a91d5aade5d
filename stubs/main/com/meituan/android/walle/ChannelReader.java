package com.meituan.android.walle;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Walle (not served): reads the channel JSON that the packer stores under id 0x71777777 in the APK
 * Signing Block. Returns null for a file that is no signed APK or has no channel.
 */
public final class ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ChannelReader() {
    }

    public static ChannelInfo get(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDir = centralDirectoryOffset(file);
            if (centralDir < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDir - 24, 24);
            long blockSize = footer.getLong();
            if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI || blockSize > centralDir) {
                return null;
            }
            ByteBuffer pairs = read(file, centralDir - blockSize, (int) blockSize - 16);
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    // Only the "channel" key is read here, and an absent key makes this stub
                    // return null. Walle's own reader still returns a ChannelInfo in that case,
                    // with a null channel, and keeps the JSON's other keys as extra info.
                    String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                    return channel == null ? null : new ChannelInfo(channel);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** the offset of the ZIP central directory, from the end-of-central-directory record */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
            ByteBuffer record = read(file, pos, 22);
            if (record.getInt(0) == 0x06054b50) {
                return record.getInt(16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
