/*
 * Lifecycle hooks with empty defaults, so implementers override only what they need.
 */
package unnamed;

/**
 * 页面生命周期回调：Presenter 随页面暂停、恢复、销毁
 */
public interface ResponseCallback {

    default void resume() {
    }

    default void pause() {
    }

    default void destroy() {
    }
}
