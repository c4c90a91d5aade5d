/*
 * Holds an empty nested RequestOptions type; neither class declares any members.
 */
package com.obraren.tool.network.core;

public class NetworkConstants {

    public static class RequestOptions {
    }
}
