/*
 * Static holder for one ResultCallback4. Each register call replaces the one stored before.
 */
package unnamed;

/**
 * 保存网页登记的结果回调
 */
public class CallbackRegistry {

    private static ResultCallback4 callback;

    public static void register(ResultCallback4 resultCallback) {
        callback = resultCallback;
    }
}
