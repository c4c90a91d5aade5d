/*
 * Stand-in for the ShuMeng device-id SDK (not served): result callback.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String value);
}
