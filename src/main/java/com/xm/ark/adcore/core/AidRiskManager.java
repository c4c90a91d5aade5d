/*
 * Runs a device trust check through RiskControlEngine and links the resulting aid to the logged-in
 * user. handleAidRisk initializes the engine with an IDParams that supplies the OAID, and only
 * when init returns 0 does it go on to checkAidRisk, which requests the aid. The engine's callback
 * stores the aid in currentAid, passes changed results to the AidListener, then calls bindUuid.
 * bindUuid sends the aid to the user service and records it in MMKV on success. lastAid, lastCode
 * and currentAid are instance state shared by the callback and bindUuid.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.AidListener;

/**
 * AID（提供信任等级） 风控管理类
 */
final class AidRiskManager {

    /**
     * sp 文件名
     */
    private static final String prefName = StringDecoder.decode("");

    /**
     * aid sp key
     */
    private static final String spKey = StringDecoder.decode("");

    /**
     * 当前最新aid
     */
    private String currentAid;

    /**
     * 上一次回调的可信级别
     */
    private int lastCode;

    /**
     * 上一次回调的aid
     */
    private String lastAid;

    /**
     * 是否需要绑定 uuid 和 aid
     *
     * @param aid 当前 aid
     */
    private boolean needsUuidBind(String aid) {

        if (TextUtils.isEmpty(aid)) {

            // 没有曝光aid 不绑定

            StringDecoder.decode("");

            return false;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        // Binding needs a user service with WX user info. Without it, or when the aid equals the
        // one stored in MMKV, the answer is false. Example: stored "A" with aid "A" gives false,
        // aid "B" gives true, and nothing stored yet gives true.
        if (userService != null && userService.getWxUserInfo() != null) {

            String spAid = MmkvHelper.getMmkv(StringDecoder.decode("")).getString(spKey, null);
            if (TextUtils.equals(spAid, aid)) {
                // 已经绑定过相同的 aid ，不需要重新绑定

                StringDecoder.decode("");

                return false;
            }
        } else {
            // 没有 wxUserInfo 不绑定
            StringDecoder.decode("");

            return false;
        }
        return true;
    }

    /**
     * aid 风控 初始化
     */
    private int initRiskControl(Context context) {
        // getOaid reads AdSdkEntry.getMdidInfo() each time the engine calls it, rather than
        // capturing a value at init.
        IDParams param = new IDParams() {
            @Override
            public String getOaid() {
                return AdSdkEntry.getMdidInfo().getOaid();
            }
        };

        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(param);
        // Returns the engine's init code; handleAidRisk treats only 0 as success.
        return RiskControlEngine.init(context, aidParams);
    }

    /**
     * 请求 获取 uuid
     */
    private int requestUuid(final SceneAdParams params) {
        return RiskControlEngine.getUUID(new AIDCallBack() {
            /**
             * @param aid 曝光id
             * @param trullyLevel 环境可信级别
             */
            @Override
            public void onFinish(String aid, int trullyLevel) {
                // The listener fires when no aid was delivered before, the aid differs, or the
                // level differs. For example, (1,"X") fires, a repeat (1,"X") is dropped, and then
                // (2,"X") fires. lastAid and lastCode change only when a listener exists and
                // fires.
                final AidListener aidListener = params == null ? null : params.getAidListener();
                //中间防重复回调
                if (aidListener != null && (TextUtils.isEmpty(lastAid) || !TextUtils.equals(lastAid, aid) || lastCode != trullyLevel)) {
                    lastCode = trullyLevel;
                    lastAid = aid;
                    aidListener.onAidResult(trullyLevel, aid);
                }
                // currentAid is set even when there is no listener, and before bindUuid, which
                // reads this field.
                currentAid = aid;

                bindUuid();

                if (LogUtils.isLogEnable()) {
                    String message = trullyLevel == 2 ? StringDecoder.decode("") : trullyLevel == 1 ? StringDecoder.decode("") :
                            StringDecoder.decode("");
                    StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + aid + StringDecoder.decode("") + message;
                }
            }
        });
    }

    /**
     * bind aid and uuid
     */
    void bindUuid() {
        if (!needsUuidBind(currentAid)) {
            return;
        }
        // Copied to a final local so the success handler saves the aid that was actually sent,
        // even if a newer callback replaces currentAid meanwhile.
        final String aid = currentAid;

        StringDecoder.decode("");

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }

        userService.bindUuidFormAid(aid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only success writes the aid to MMKV. On error the store is left alone, so a
                // later bindUuid with the same aid passes needsUuidBind and tries again.
                MmkvHelper.getMmkv(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), aid);

                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + aid;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + (error == null ? StringDecoder.decode("") : error.getMessage());
            }
        });

    }

    /**
     * 检测 aid
     */
    void checkAidRisk(final SceneAdParams params) {

        if (params == null || !params.isEnableAidRiskManagement()) {
            StringDecoder.decode("");
            return;
        }


        // The return code only picks a diagnostic text below when logging is on; the aid itself
        // arrives through onFinish.
        int riskRequestCode = requestUuid(params);

        if (LogUtils.isLogEnable()) {
            String requestUuidCallBackMsg = StringDecoder.decode("");
            if (riskRequestCode == 0) {
                requestUuidCallBackMsg = StringDecoder.decode("");
            } else if (riskRequestCode == 1) {
                requestUuidCallBackMsg = StringDecoder.decode("");
            } else if (riskRequestCode == -1) {
                requestUuidCallBackMsg = StringDecoder.decode("");
            } else if (riskRequestCode == -2) {
                requestUuidCallBackMsg = StringDecoder.decode("");
            }
            String msg = StringDecoder.decode("") + requestUuidCallBackMsg;
        }
    }


    /**
     * Checks the context first, then params, and initializes the engine on every call; the aid is
     * requested only when init returns 0.
     */
    void handleAidRisk(final Context context, final SceneAdParams params) {
        // 上下文为空 不进行风控
        if (context == null) {
            return;
        }

        // 未开启不进行风控 策略防范
        if (params == null || !params.isEnableAidRiskManagement()) {
            StringDecoder.decode("");
            return;
        }
        int initCode = initRiskControl(context);

        //初始化成功立马进行 uuid 等数据的拿取
        if (initCode == 0) {
            StringDecoder.decode("");
            checkAidRisk(params);
        } else {
            StringDecoder.decode("");
        }
    }
}
