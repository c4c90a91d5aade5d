package unnamed;

/**
 * XOR 编解码（对称）
 *
 * <p>编码：{@link #xorBytes(byte[], String)} 直接运算</p>
 * <p>解码：再次调用同方法即可还原</p>
 */
public final class XorCodecPadded {

    /**
     * 对给定字节数组进行 XOR 运算（原地修改）
     */
    public static byte[] xorBytes(byte[] data, String Key) {
        int len = data.length;
        int keyLen = Key.length();
        int j = 0;
        for (int i = 0; i < len; i++) {
            if (j >= keyLen) j = 0; // 循环利用密钥
            data[i] ^= Key.charAt(j++);
        }
        for (int i = 0; i < 0xA; i++) {}
        return data;
    }
}
