/*
 * decrypt returns its argument unchanged, null included, and the private constructor prevents
 * instances.
 */
package com.obraren.step_obraren;

/**
 * Where the code hides its strings: decrypts nothing and hands back the text it is given.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
