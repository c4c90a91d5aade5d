/*
 * Keeps the current user's login result and WeChat and Alipay binding flags in memory, and
 * persists attribution times in MMKV. loginByAdHead queues listeners and starts a bind-status
 * query only when no listener is already waiting. handleLoginResponse or notifyLoginError then
 * answers the queued listeners and empties both queues. Successful bind calls through
 * CommerceNetController replace the cached login result, while bindUuid and updateUserCdid require
 * a cached result before they send anything.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserBindManager {

    private static final String mmkvId = StringDecoder.decode("");
    private static final String attributionKey = StringDecoder.decode("");
    private static final String secondAttributionKey = StringDecoder.decode("");

    /**
     * Network client used for binding, login, query and parameter-submission requests.
     */
    private final CommerceNetController wxApi;

    /**
     * Latest parsed login or bind result. It stays null until one succeeds and serves as the
     * logged-in marker for loginByAdHead, bindUuid, updateUserCdid and bindAliInfo.
     */
    private WxUserLoginResult userLoginResult;

    /**
     * Bind responses only ever set this to true; handleLoginResponse is the only place that can
     * reset it to false.
     */
    private boolean wxBound;

    /**
     * Set from a login response or by bindAliInfo.
     */
    private boolean aliBound;

    /**
     * Callers waiting on the pending login query; copy-on-write lists let the callbacks iterate a
     * snapshot while other calls add entries.
     */
    private final List<Response.Listener<WxUserLoginResult>> loginListeners;
    private final List<Response.ErrorListener> errorListeners;
    //归因时间（登录结果中的 ctime），保存在本地
    private long attributionTime;
    //第二次归因时间，保存在本地
    private long secondAttributionTime;

    public UserBindManager(Context context) {
        wxApi = new CommerceNetController(context);
        loginListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // Both stored times are read at construction; MMKV's decodeLong yields 0 for an absent
        // key, which getUserAttributionTime treats as unset.
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        attributionTime = mmkv.decodeLong(StringDecoder.decode(""));
        secondAttributionTime = mmkv.decodeLong(StringDecoder.decode(""));
    }

    //保存到本地
    private void saveAttributionTime(long ctime) {
        // Zero means no ctime was supplied, so the stored value is kept rather than overwritten
        // with 0.
        if (ctime == 0L) {
            return;
        }
        this.attributionTime = ctime;
        MMKVUtils.mmkvWithID(mmkvId).encode(attributionKey, attributionTime);
    }

    private void notifyLoginError(VolleyError error) {
        // A failed login turns device activation off; handleLoginResponse turns it back on after a
        // successful login.
        DeviceActivateManager.getInstance().setActivateEnabled(false);
        for (Response.ErrorListener errorListener : errorListeners) {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }
        // Clearing both lists lets the next loginByAdHead call start a fresh query.
        loginListeners.clear();
        errorListeners.clear();
    }

    //处理绑定信息封装。
    private void handleBindResponse(Response.Listener listener, JSONObject response) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Replaces any cached login result with the bind response.
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveAttributionTime(userLoginResult.getCtime());
        // Only ever raises wxBound, so a response without the flag leaves an earlier true in
        // place.
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            wxBound = true;
        }
        if (listener != null) {
            listener.onResponse(userLoginResult);
        }
    }

    private void applyWxBindResponse(JSONObject response) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveAttributionTime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            wxBound = true;
        }
    }


    /**
     * 绑定微信账号，已绑定时直接跳过
     */
    public void bindWx(String headImgUrl, String nickName, String openId, String unionId) {
        // Skips the request once binding is known, for example after a login response with the
        // WeChat flag set.
        if (wxBound) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // The controller takes openId and unionId before nickName. Failures are not reported to
        // any caller here.
        wxApi.bindWx(headImgUrl, openId, unionId, nickName, response -> applyWxBindResponse(response), error -> {
            StringDecoder.decode("");
            StringDecoder.decode("");
        });
    }

    /**
     * 绑定微信信息到账号上
     */
    public void bindWeChatInfo(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // A null login result is reported at once as a VolleyError, and no request is sent.
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            return;
        }

        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        // Missing user info sends empty strings for the nickname and avatar rather than null.
        String nickName = userInfo != null ? userInfo.getNickName() : "";
        String headImgUrl = userInfo != null ? userInfo.getIconUrl() : "";
        wxApi.bindWx(headImgUrl, wxLoginResult.getOpenId(),
                wxLoginResult.getUnionId(), nickName, response -> handleBindResponse(listener, response), error -> {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * 绑定 Uuid 到已登录的账号，需要先有登录结果
     */
    public void bindUuid(String uuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (userLoginResult == null) {
            // errorListener is called directly here without a null check, so callers must supply
            // one.
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        // Sends a single-entry parameter map through submitParams; the cached result is not
        // modified.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), uuid);
        wxApi.submitParams(params, listener, errorListener);

    }

    /**
     * 更新用户的 cdid，需要先有登录结果
     */
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), cdid);
        wxApi.submitParams(params, listener, errorListener);
    }

    /**
     * 获取用户的登录结果
     */
    public WxUserLoginResult getUserLoginResult() {
        return userLoginResult;
    }

    public boolean isAliBound() {
        return aliBound;
    }

    /**
     * 获取归因时间（登录结果中的 ctime）
     */
    public long getAttributionTime() {
        return attributionTime;
    }

    /**
     * 获取归因时间，存在第二次归因时间时优先返回它
     */
    public long getUserAttributionTime() {
        // Example: with second time 0 and first time 5000 this returns 5000, while any positive
        // second time, such as 7000, takes precedence.
        if (secondAttributionTime > 0) {
            return secondAttributionTime;
        }
        return attributionTime;
    }

    public void setSecondAttributionTime(long ctime) {
        if (ctime == 0L) {
            return;
        }
        this.secondAttributionTime = ctime;
        MMKVUtils.mmkvWithID(mmkvId).encode(secondAttributionKey, secondAttributionTime);
    }

    /**
     * 绑定支付宝信息
     * 必须在登录success之后
     */
    public void bindAliInfo(String aliUid) {
        // Changes only in-memory state: nothing is sent or persisted, and a later login response
        // overwrites aliBound.
        if (!TextUtils.isEmpty(aliUid) && userLoginResult != null) {
            userLoginResult.setAliUserId(aliUid);
            userLoginResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    /**
     * 查询用户信息
     */
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {

        // Parses into a new result object without touching the cached userLoginResult or the
        // binding flags.
        wxApi.queryWxInfo(response -> {
            if (listener != null) {
                listener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }

        }, error -> {
            if (errorListener != null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                errorListener.onErrorResponse(error);
            }
        });
    }


    public boolean isWxBound() {
        return wxBound;
    }


    /**
     * 根据广告头登录
     */
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        //如果已经登陆成功，自动忽略请求
        if (userLoginResult != null) {
            // A cached result answers immediately, with no network request.
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
        } else {
            // Empty queues mean no query is pending, so this call starts one. If both listeners
            // are null the queues stay empty, and a later call will start another query.
            if (loginListeners.isEmpty() && errorListeners.isEmpty()) {
                if (listener != null) {
                    loginListeners.add(listener);
                }
                if (errorListener != null) {
                    errorListeners.add(errorListener);
                }
                wxApi.queryBindStatus(response -> {
                    handleLoginResponse(response);
                }, error -> {
                    notifyLoginError(error);
                });
            } else {
                // Joins the pending query; these listeners are answered when that query completes.
                if (listener != null) {
                    loginListeners.add(listener);
                }
                if (errorListener != null) {
                    errorListeners.add(errorListener);
                }
                StringDecoder.decode("");
            }
        }
    }

    private void handleLoginResponse(JSONObject response) {
        // When the parsed result is non-null, this enables activation and overwrites both binding
        // flags from it. It also syncs TimeCompat with the server timestamp and saves ctime.
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null) {
            DeviceActivateManager.getInstance().setActivateEnabled(true);
            wxBound = userLoginResult.isBindWeixinFlag();
            aliBound = userLoginResult.isBindAliFlag();
            TimeCompat.updateCurrentTime(userLoginResult.getCurrentTimeStamp());
            saveAttributionTime(userLoginResult.getCtime());
        }
        // Queued listeners receive the result even when parsing produced null; the error listeners
        // are then discarded without being called.
        for (Response.Listener<WxUserLoginResult> loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.onResponse(userLoginResult);
            }
        }
        loginListeners.clear();
        errorListeners.clear();
    }
}
