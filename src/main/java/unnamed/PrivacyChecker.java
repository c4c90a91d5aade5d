/*
 * Passes the privacy-agreement state from ChannelHelper to the callback synchronously, on the
 * calling thread.
 */
package unnamed;

/**
 * 隐私协议状态检查：把用户是否已同意隐私协议交给回调
 */
public class PrivacyChecker {

    public interface Callback {
        void onResult(boolean agreed);
    }

    public static void checkPrivacy(Callback callback) {
        callback.onResult(ChannelHelper.isPrivacyAgreed());
    }
}
