/*
 * Static pass-through helpers: every method returns exactly the argument it receives, null
 * included, so wrapping a literal in any of them leaves the value unchanged. The private
 * constructor keeps the class from being instantiated.
 */
package com.obraren.step_obraren;

/**
 * Where the code hides its strings and resource names: each member decodes nothing and hands back the text it is given.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String get(String text) {
        return text;
    }

    public static String getString(String text) {
        return text;
    }

    public static String resolveName(String text) {
        return text;
    }

    public static String text(String text) {
        return text;
    }
}
