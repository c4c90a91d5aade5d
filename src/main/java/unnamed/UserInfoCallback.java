/*
 * Result callback: a UserInfoBean on success or a message on failure.
 */
package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

/**
 * 用户金币信息请求回调
 */
public interface UserInfoCallback {

    void onSuccess(UserInfoBean userInfoBean);

    void onFail(String message);
}
