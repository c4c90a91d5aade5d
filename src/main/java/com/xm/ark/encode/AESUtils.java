/*
 * Encrypts text by passing its UTF-8 bytes through AES in ECB mode with PKCS5 padding and
 * Base64-encoding the result without line breaks, and decrypts by running the same steps
 * backwards. Both directions build a fresh cipher per call, keyed by the 16-byte MD5 digest of
 * KEY.
 */
package com.xm.ark.encode;

import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备标识等敏感字段的 AES 加解密（AES/ECB，密钥取其 MD5 摘要）
 */
public class AESUtils {

    private static final String KEY = StringDecoder.decode("");

    public static String encrypt(String content) {
        try {
            // Padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes of
            // ciphertext and 24 Base64 characters.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors, including bad padding when decrypting damaged input, surface
            // as this unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String content) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
