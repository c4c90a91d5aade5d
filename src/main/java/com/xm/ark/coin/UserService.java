/*
 * Implements the user service by forwarding each call to one of three helpers. Binding, login,
 * attribution times and user-info queries go to a UserBindManager created in init. WeChat binding
 * through WxUserInfo and integral-wall status go to the WxBindManager singleton. Coin changes and
 * user-info refreshes go to the UserManager instance obtained for the application. init must run
 * before any method that uses the bind manager, since that field is only assigned there.
 */
package com.xm.ark.coin;

import android.app.Application;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.coin.controller.UserBindManager;
import com.xm.ark.coin.controller.UserManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.UserInfoCallback;

/**
 * 用户信息服务
 */
@Keep
public class UserService extends BaseModuleService implements IUserService {

    /**
     * Null until init runs, so bind-related calls made before init would throw
     * NullPointerException.
     */
    private UserBindManager mWxBindManager;

    @Override
    public void init(Application application) {
        super.init(application);

        mWxBindManager = new UserBindManager(application);
    }


    @Override
    public WxUserLoginResult getWxUserInfo() {
        return mWxBindManager.getUserLoginResult();
    }

    @Override
    public boolean hasBindAliInfo() {
        return mWxBindManager.isAliBound();
    }

    @Override
    public boolean hasBindWxInfo() {
        return mWxBindManager.isWxBound();
    }

    @Override
    public void bindWeChat(String headImgUrl, String nickName, String openId, String unionId) {
        mWxBindManager.bindWx(headImgUrl, nickName, openId, unionId);
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> onSuccess, Response.ErrorListener onFail) {
        mWxBindManager.bindWeChatInfo(wxLoginResult,onSuccess,onFail);
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        mWxBindManager.bindUuid(aid,onSuccess,onFail);
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onFail) {
        mWxBindManager.updateUserCdid(cdid,onSuccess,onFail);
    }

    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> onSuccess, Response.ErrorListener onFail) {
        mWxBindManager.queryUserInfo(onSuccess, onFail);
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> onSuccess, Response.ErrorListener onFail) {
        // If a login result is already cached, the listener gets it at once; otherwise the call
        // joins or starts a single pending bind-status query.
        mWxBindManager.loginByAdHead(onSuccess, onFail);
    }

    @Override
    public long getUserAttributionTime() {
        // Returns the second attribution time when it is positive, and otherwise the first one.
        return mWxBindManager.getUserAttributionTime();
    }

    @Override
    public void saveUserSecondAttributionTime(long serverTime) {
        // A zero serverTime is ignored by the manager, which keeps the stored value unchanged.
        mWxBindManager.setSecondAttributionTime(serverTime);
    }

    @Override
    public long getUserInfoCTime() {
        // Unlike getUserAttributionTime, this returns the first attribution time even when a
        // second one has been saved.
        return mWxBindManager.getAttributionTime();
    }

    @Override
    public void saveAliInfoToAccount(String aliUid) {
        // Takes effect only when aliUid is non-empty and a login result is already cached;
        // otherwise the call is dropped silently.
        mWxBindManager.bindAliInfo(aliUid);
    }

    @Override
    public void bindWeChatInfoToAccount(WxUserInfo userInfo, Response.Listener<WxBindResult> onSuccess) {
        // Goes through the WxBindManager singleton rather than the UserBindManager created in
        // init.
        WxBindManager.getInstance().bindWeChatInfoToAccount(userInfo, onSuccess);
    }

    @Override
    public boolean hasBindIntegralWallInfo() {
        // Integral-wall status is read from the WxBindManager singleton, separately from
        // hasBindWxInfo.
        return WxBindManager.getInstance().isWxBind();
    }

    @Override
    public void addCoin(int count, int type, String id, IUserService.IAddCoinCallback addCoinCallback) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Here type comes before count, the reverse of this method's parameter order. The
        // anonymous callback relays results to addCoinCallback, and a null addCoinCallback still
        // sends the request but discards its outcome.
        UserManager.getInstance(mApplication).requestCoin(type, count, id, new UserInfoCallback() {
            @Override
            public void onFail(String message) {
                if (addCoinCallback != null) {
                    addCoinCallback.onFail(message);
                }
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (addCoinCallback != null) {
                    addCoinCallback.onSuccess(userInfoBean);
                }
            }
        });
    }

    @Override
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Forwards the scene path to UserManager's ad-award request.
        UserManager.getInstance(mApplication).requestAdAward(sceneAdPath);
    }

    @Override
    public void subtractCoin(int count, int type, String id) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Same argument reordering as addCoin: type first, then count.
        UserManager.getInstance(mApplication).submitTask(type, count, id);
    }

    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> userInfoCallback) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // A null listener triggers refreshUserInfo with no callback; otherwise fetchUserInfo
        // delivers the result to the listener.
        if (userInfoCallback == null) {
            UserManager.getInstance(mApplication).refreshUserInfo();
        } else {
            UserManager.getInstance(mApplication).fetchUserInfo(userInfoCallback);
        }
    }
}
