/*
 * Provides Base64 text encoding, SHA-256 hex signatures of JSON request heads and AES encryption
 * of request bodies through AESUtils. The sign, signJson and hashAndroidId paths all end in
 * sha256, and the encrypt-style methods all delegate to AESUtils, so their output formats match.
 */
package com.xm.ark.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 请求体的编码与请求头的签名
 */
public class EncodeUtils {

    /**
     * @return 文本的 Base64 编码
     */
    public static String encode(String text) {
        // Null passes through as null instead of failing.
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * @return {@link #encode} 的逆过程
     */
    public static String decode(String text) {
        return text == null ? null : new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * @return 请求头的签名：请求头文本的 SHA-256 摘要
     */
    public static String sign(JSONObject head) {
        // Hashes the text that toString renders, so changing any field of the head changes the
        // signature.
        return sha256(head.toString());
    }

    /**
     * @return 开放接口的请求头：请求头文本的编码
     */
    public static String encodeHead(JSONObject head) {
        return encode(head.toString());
    }

    /**
     * @return 请求头 JSON 的签名，同 {@link #sign}
     */
    public static String signJson(JSONObject json) {
        return sign(json);
    }

    /**
     * @return 请求体交给服务端的形式：AES 加密的请求体（见 {@link AESUtils}）
     */
    public static String signRequestBody(String body) {
        return AESUtils.encrypt(body);
    }

    /**
     * @return AES 加密的文本，同 {@link AESUtils#encrypt}
     */
    public static String encrypt(String text) {
        return AESUtils.encrypt(text);
    }

    /**
     * @return {@link #encrypt} 的逆过程
     */
    public static String decrypt(String text) {
        return AESUtils.decrypt(text);
    }

    /**
     * @return 设备 Android ID 的摘要（SHA-256），用于请求头与令牌，不暴露原值
     */
    public static String hashAndroidId(String androidId) {
        return sha256(androidId);
    }

    static String sha256(String text) {
        try {
            // SHA-256 is required on every Java platform, so the catch below is not expected to
            // run.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, and a negative byte is formatted
                // unsigned: -1 gives "ff" and 10 gives "0a", so 32 bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
