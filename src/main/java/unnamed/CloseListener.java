/*
 * Single-method callback invoked when the web container closes.
 */
package unnamed;

/**
 * 网页容器关闭回调
 */
public interface CloseListener {
    void onClose();
}
