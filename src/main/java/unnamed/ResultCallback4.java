/*
 * Generic success and error callback; an error carries an action name, not an exception.
 */
package unnamed;

/**
 * 结果回调：成功时带结果，失败时带出错的动作
 */
public interface ResultCallback4<T> {

    void onSuccess(T result);

    void onError(String action);
}
