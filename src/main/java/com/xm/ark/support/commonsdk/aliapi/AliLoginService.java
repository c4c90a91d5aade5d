/*
 * Drives Alipay login and account binding for the user service. A call to callAliLoginAuthorize
 * either answers at once from an Alipay id already bound to the account, or fetches a signature
 * from the server and runs the Alipay AuthTask with it on a worker thread. In the second case, the
 * resulting ids are then posted back to bind them to the account. Outcomes reach the caller
 * through onLoginSuccessful or onLoginFailure on its IAliCallback, but a call dropped by the
 * one-second throttle gets no callback. Progress and results are also reported through
 * AdSdkEntry.trackEvent.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliLoginService extends BaseModuleService implements IAliLoginService {

    /**
     * getAiLoginSign and aliLogin dereference this controller, so init must have run before a
     * login reaches them.
     */
    private AliLoginNetController aliLoginNetController;
    private final static String TAG = StringDecoder.decode("");

    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    @Override
    public void callAliLoginAuthorize(Activity context, IAliCallback iAliCallback) {
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // An account that already has Alipay info bound skips the network and the Alipay SDK
        // entirely. The stored id is reported as success, and a successful binding event is
        // tracked with no open id.
        if(iUserService.hasBindAliInfo()){//已经绑定了过了
            bindingAliUserIdTrack(true, StringDecoder.decode(""), iUserService.getWxUserInfo().getAliUserId(),null);
            AliLoginResult aliLoginResult = new AliLoginResult();
            aliLoginResult.setAliUserId(iUserService.getWxUserInfo().getAliUserId());
            iAliCallback.onLoginSuccessful(aliLoginResult);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        getAiLoginSign(context, iAliCallback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Holds the time in ms of the last accepted signature request, with 0 meaning none yet. It is
     * set before the request goes out, so the one-second window counts from the start of a
     * request, not from its reply.
     */
    private long aiLoginTime;

    /**
     * 获取登录授权签名，1 秒内的重复调用会被忽略
     *
     * @param context
     */
    private void getAiLoginSign(Activity context, IAliCallback iAliCallback) {
        // Example: after a call is accepted at 5000 ms, a second call at 5600 ms gives 600 < 1000
        // and returns without any callback, while a call at 6100 ms gives 1100 and proceeds.
        if (aiLoginTime != 0 && (System.currentTimeMillis() - aiLoginTime) < 1000) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        aiLoginTime = System.currentTimeMillis();
        aliLoginNetController.getAiLoginSign(response -> {
            try {
                // The signature field is passed through CompressorUtils.decompress before it
                // becomes signInfo. A null response, or one without that field, counts as a
                // signature failure.
                if (response != null && response.has(StringDecoder.decode(""))) {
                    aliLogin(context, CompressorUtils.decompress(response.getString(StringDecoder.decode(""))), iAliCallback);
                } else {//签名获取失败
                    loginSignFailure(StringDecoder.decode(""), iAliCallback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(StringDecoder.decode(""), iAliCallback);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }, error -> {
            loginSignFailure(StringDecoder.decode(""), iAliCallback);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    private void aliLogin(Activity context, String signInfo, IAliCallback iAliCallback) {
        // AuthTask.authV2 is synchronous and waits for the Alipay interaction, so the whole login
        // runs as a task on CommonCachedExecutors instead of on the calling thread.
        CommonCachedExecutors.runInThread(()->{
            try {
                // Probes for a class by name, so that if the class is absent the failure is
                // reported through the ClassNotFoundException branch below before AuthTask is
                // touched.
                Class.forName(StringDecoder.decode(""));
                // Tracks the start of the attempt as type 1, with a remark that depends on whether
                // the Alipay app is installed.
                if (AppUtils.isInstallAlipay(context.getApplicationContext())) {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                }
                Map<String, String> authResult = new AuthTask(context).authV2(signInfo, true);
                AuthResult authResult1 = new AuthResult(authResult, true);
                String resultStatus = authResult1.getResultStatus();
                String msg = StringDecoder.decode("") + resultStatus;
                // Only a result status equal to the decoded constant continues to binding. Any
                // other status is reported as a failure, with the status appended to the message.
                if (StringDecoder.decode("").equals(resultStatus)) {
                    final String aliUserId = authResult1.getAlipayOpenId();
                    final String aiUserIdAuth = authResult1.getUserId();
                    aliLoginTrack(2, StringDecoder.decode(""), aiUserIdAuth, aliUserId);
                    // The open id goes in as the first argument and the auth user id as the
                    // second. On success, only the auth user id is saved to the account and
                    // returned to the caller.
                    aliLoginNetController.bindAli(aliUserId, aiUserIdAuth, s -> {
                        ModuleService.getService(IUserService.class).saveAliInfoToAccount(aiUserIdAuth);
                        AliLoginResult result = new AliLoginResult();
                        result.setAliUserId(aiUserIdAuth);
                        iAliCallback.onLoginSuccessful(result);
                        bindingAliUserIdTrack(true, StringDecoder.decode(""), aiUserIdAuth, aliUserId);
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }, error -> {
                        String errorMsg = StringDecoder.decode("") + error.toString();
                        iAliCallback.onLoginFailure(errorMsg);
                        bindingAliUserIdTrack(false, errorMsg, aiUserIdAuth, aliUserId);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    });
                } else {
                    // The tracked message carries both the status and the memo, while the callback
                    // receives only the status.
                    String failureMsg = String.format(StringDecoder.decode(""), resultStatus, authResult1.getMemo());
                    iAliCallback.onLoginFailure(StringDecoder.decode("") + resultStatus);
                    aliLoginTrack(3, failureMsg, null, null);
                }
            } catch (ClassNotFoundException e) {
                String msg = StringDecoder.decode("");
                iAliCallback.onLoginFailure(msg);
                aliLoginTrack(3, msg, null, null);
            }
            for (int i = 0; i < 10; i++) {}
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * type is 1 when an attempt starts, 2 after authorization succeeds, and 3 when the signature,
     * class probe or authorization step fails. Empty or null ids are left out of the event rather
     * than sent as blank fields.
     */
    private void aliLoginTrack(int type, String remark, String userId, String aliUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), type);
            jsonObject.put(StringDecoder.decode(""), remark);
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringDecoder.decode(""), userId);
            }
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.decode(""), aliUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkEntry.trackEvent(StringDecoder.decode(""), jsonObject);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Records the binding outcome separately from aliLoginTrack. The already-bound path passes no
     * open id, so that field is absent from its event.
     */
    private void bindingAliUserIdTrack(boolean bindingResult, String msg, String userId, String aliUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), bindingResult);
            jsonObject.put(StringDecoder.decode(""), msg);
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringDecoder.decode(""), userId);
            }
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.decode(""), aliUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkEntry.trackEvent(StringDecoder.decode(""), jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Notifies the caller first, then tracks the same message as a type 3 event.
     */
    private void loginSignFailure(String msg, IAliCallback iAliCallback) {
        iAliCallback.onLoginFailure(msg);
        aliLoginTrack(3, msg, null, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
