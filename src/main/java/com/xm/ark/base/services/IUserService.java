/*
 * Declares the account operations the SDK needs from the user module: reading the cached login,
 * binding WeChat, Alipay and device IDs to the account, attribution times, and coin changes.
 * Network calls report through Volley listeners or IAddCoinCallback, so their results never come
 * back as return values.
 */
package com.xm.ark.base.services;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * 用户服务：登录、微信/支付宝绑定、归因时间与金币
 */
public interface IUserService extends IModuleService {

    /**
     * @return 当前登录用户的信息，未登录时为 null
     */
    WxUserLoginResult getWxUserInfo();

    boolean hasBindAliInfo();

    boolean hasBindWxInfo();

    /**
     * Takes the WeChat profile fields one by one and, unlike the overloads below, has no callback,
     * so the caller cannot learn the outcome.
     */
    void bindWeChat(String headImgUrl, String nickName, String openId, String unionId);

    /**
     * 把微信授权登录的结果绑定到当前账号
     */
    void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> onSuccess, Response.ErrorListener onFail);

    /**
     * 把宿主微信登录得到的用户信息绑定到当前账号
     */
    void bindWeChatInfoToAccount(WxUserInfo userInfo, Response.Listener<WxBindResult> onSuccess);

    void bindUuidFormAid(String aid, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail);

    void updateUserCdid(String cdid, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail);

    void queryUserInfo(Response.Listener<WxUserLoginResult> onSuccess, Response.ErrorListener onFail);

    /**
     * 按广告请求头登录，已登录时直接返回登录结果
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> onSuccess, Response.ErrorListener onFail);

    /**
     * @return 归因时间，有第二次归因时间时为它
     */
    long getUserAttributionTime();

    /**
     * A value saved here is what getUserAttributionTime then returns in place of the first
     * attribution time.
     */
    void saveUserSecondAttributionTime(long serverTime);

    /**
     * @return 登录结果中的创建时间
     */
    long getUserInfoCTime();

    void saveAliInfoToAccount(String aliUid);

    boolean hasBindIntegralWallInfo();

    /**
     * count, type and id describe the change; the outcome arrives only through addCoinCallback,
     * whose onSuccess carries a UserInfoBean.
     */
    void addCoin(int count, int type, String id, IAddCoinCallback addCoinCallback);

    /**
     * 领取首次抖加点奖励
     */
    void addJddFirstCoin(SceneAdPath sceneAdPath);

    /**
     * Has no callback, so whether the subtraction succeeded is not reported to the caller.
     */
    void subtractCoin(int count, int type, String id);

    /**
     * @param userInfoCallback 为 null 时刷新用户信息并以 UserEvent 通知
     */
    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> userInfoCallback);

    /**
     * 加金币结果回调
     */
    interface IAddCoinCallback {

        void onSuccess(UserInfoBean userInfoBean);

        void onFail(String message);
    }
}
