/*
 * A single callback with one boolean result, true when connected.
 */
package unnamed;

/**
 * WPS 连接的结果
 */
public interface WifiConnectionCallbackOld {
    void onConnectResult(boolean connected);
}
