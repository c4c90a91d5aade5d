/*
 * Single no-argument callback fired when privacy consent is withdrawn.
 */
package unnamed;

/**
 * 用户撤回隐私授权（退出登录）时的回调
 */
public interface PrivacyPolicyListener {
    void onSelected();
}
