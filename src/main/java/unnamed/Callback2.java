/*
 * Declares two callbacks: a no-argument onComplete and an onProgress that takes an int.
 */
package unnamed;

public interface Callback2 {
    void onComplete();
    void onProgress(int progress);
}
