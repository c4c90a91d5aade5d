/*
 * The single static method returns its argument unchanged, null included, and the private
 * constructor prevents instances.
 */
package com.obraren.step_obraren;

/**
 * Where the code hides its strings: decodes nothing and hands back the text it is given.
 */
public final class StackHandler {

    private StackHandler() {
    }

    public static String decode(String text) {
        return text;
    }
}
