/*
 * Derives the token and the login state from SessionCache's two stored items, treating null and
 * empty alike through TextUtils.isEmpty.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 用户会话：{@link SessionCache} 保存的登录令牌（第一项）与手机号（第二项）
 */
public class UserSession extends SessionCache {

    public static String getToken() {
        return getFirst();
    }

    /**
     * 匿名会话：保存了会话但没有令牌（审核、游客模式下不向服务端登录）
     */
    public static boolean isAnonymous() {
        // Example: an empty token with a phone number counts as anonymous, and both empty counts
        // as logged out. Any non-empty token makes both checks false.
        return TextUtils.isEmpty(getFirst()) && !TextUtils.isEmpty(getSecond());
    }

    /**
     * 未登录或已退出登录：会话为空（退出时 clearAll 清空）
     */
    public static boolean isLoggedOut() {
        return TextUtils.isEmpty(getFirst()) && TextUtils.isEmpty(getSecond());
    }
}
