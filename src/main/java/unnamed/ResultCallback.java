/*
 * Callback for a completion signal and a string result.
 */
package unnamed;

public interface ResultCallback {
    void onFinished();
    void onResult(String result);
}
