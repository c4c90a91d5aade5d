/*
 * Singleton with two AES encryptors that share one key derivation: the key text is hashed with
 * MD5, giving the 16-byte, 128-bit key that AES requires. encrypt uses ECB with no IV and returns
 * hex through HexUtils. encryptBase64 uses CBC with the MD5 of iv as its 16-byte vector and
 * returns unwrapped Base64. Security exceptions are rethrown unchecked as IllegalStateException.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密。密钥与向量取其 MD5 摘要，保证任意长度的文本都可用
 */
public class AesCipher {

    private static final AesCipher INSTANCE = new AesCipher();

    public static AesCipher getInstance() {
        return INSTANCE;
    }

    /**
     * AES/ECB 加密
     *
     * @return 十六进制密文
     */
    public String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest(key), "AES"));
            return HexUtils.toHex(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), true);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC 加密
     *
     * @return Base64 密文
     */
    public String encryptBase64(String content, String key, String iv, String charset) {
        // A null or empty charset name means UTF-8. An unknown name throws from Charset.forName,
        // which sits outside the try.
        Charset cs = TextUtils.isEmpty(charset) ? StandardCharsets.UTF_8 : Charset.forName(charset);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest(key), "AES"), new IvParameterSpec(digest(iv)));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(cs)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String text) throws GeneralSecurityException {
        // A null text is hashed as an empty one, so a null key or iv still yields a 16-byte value.
        return MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
}
