/*
 * decode, decrypt and getString are interchangeable: each returns its argument unchanged, null
 * included, and the private constructor prevents instances.
 */
package com.obraren.step_obraren;

/**
 * Where the code hides its strings. The hidden texts are not part of this source: each member decodes nothing and
 * hands back the text it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static String getString(String text) {
        return text;
    }
}
