/*
 * Callback invoked with an int what when a delayed trigger fires.
 */
package unnamed;

/**
 * 延时触发回调
 */
public interface DelayCallback {
    void onTrigger(int what);
}
