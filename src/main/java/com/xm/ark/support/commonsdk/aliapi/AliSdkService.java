/*
 * Alipay login and payment service exposed through the module service layer. Login starts in
 * callAliLoginAuthorize. An account that already holds Alipay info is answered at once; otherwise
 * getAiLoginSign fetches a compressed sign from AliLoginNetController. aliLogin then runs AuthTask
 * on a worker thread, and on success bindAli ties the Alipay ids to the account. Each stage
 * records events through aliLoginTrack or bindingAliUserIdTrack and reports its outcome through
 * IAliCallback. pay runs PayTask on a worker thread and delivers most outcomes on the UI thread.
 * init must run before any login, because it creates the network controller the login path uses.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.ResourceStrings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {

    private static final String TAG = ResourceStrings.getString("");
    /**
     * Assigned only in init. Every login request goes through it, so init has to be called first.
     */
    private AliLoginNetController aliLoginNetController;
    /**
     * Start time in ms of the last sign request that was let through. 0 means none yet, and
     * getAiLoginSign uses it as its throttle reference.
     */
    private long aiLoginTime;

    /**
     * 获取支付宝登录签名，1 秒内的重复调用会被忽略
     *
     * @param activity  上下文
     * @param isAuthSDK 签名缺少指定内容时决定追加哪一段
     */
    private void getAiLoginSign(final Activity activity, final boolean isAuthSDK, final IAliCallback callback) {
        // A dropped call gets no callback at all. Example: calls at t=5000 and t=5600 ms leave the
        // second one silent. A call at t=6100 proceeds, because the stamp stays at 5000
        // (6100−5000=1100).
        if (aiLoginTime != 0 && System.currentTimeMillis() - aiLoginTime < 1000) {
            ResourceStrings.getString("");
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The stamp is set before the request is sent, so the window is measured from when a
        // request started, not from when it finished.
        aiLoginTime = System.currentTimeMillis();
        aliLoginNetController.getAiLoginSign(jsonObject -> {
            try {
                if (jsonObject != null && jsonObject.has(ResourceStrings.getString(""))) {
                    String sign = jsonObject.getString(ResourceStrings.getString(""));

                    // The sign arrives compressed. It is decompressed before the content check and
                    // before being passed to AuthTask.
                    sign = CompressorUtils.decompress(sign);

                    // isAuthSDK carries the isLogon flag given to callAliLoginAuthorize.
                    if (!sign.contains(ResourceStrings.getString(""))) {
                        if (isAuthSDK) {
                            sign = sign + ResourceStrings.getString("");
                        } else {
                            sign = sign + ResourceStrings.getString("");
                        }
                    }
                    aliLogin(activity, sign, callback);
                } else {
                    // A null reply, a reply without the sign key, a JSON read error and a network
                    // error all end in loginSignFailure, each with a detail string.
                    loginSignFailure(ResourceStrings.getString(""), callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(ResourceStrings.getString(""), callback);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }, volleyError -> {
            loginSignFailure(ResourceStrings.getString(""), callback);
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The caller is told first, then a failure event with login code 3 is tracked using the same
     * detail.
     */
    private void loginSignFailure(String errorDetail, IAliCallback callback) {
        callback.onLoginFailure(errorDetail);
        aliLoginTrack(3, errorDetail, null, null);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 支付宝登录
     *
     * @param activity 上下文
     * @param aliSign  签名字符串
     */
    private void aliLogin(final Activity activity, final String aliSign, final IAliCallback callback) {
        // All of this runs on a cached-executor thread because authV2 blocks until the Alipay flow
        // returns. Failure callbacks raised here therefore come from that worker thread.
        Runnable runnable = () -> {
            try {
                // Probes for the Alipay SDK class. If the lookup fails, the catch below reports
                // failure before AuthTask is touched.
                Class.forName(ResourceStrings.getString(""));
                // Both branches track a start event with code 1; only the detail text differs by
                // whether the Alipay app is installed.
                if (AppUtils.isInstallAlipay(activity.getApplicationContext())) {
                    //安装支付宝
                    aliLoginTrack(1, ResourceStrings.getString(""), null, null);
                } else {
                    //未安装支付宝
                    aliLoginTrack(1, ResourceStrings.getString(""), null, null);
                }
                AuthTask alipay = new AuthTask(activity);
                // 执行授权
                Map<String, String> result = alipay.authV2(aliSign, true);
                AuthResult authResult = new AuthResult(result, true);

                // 解析结果
                String resultStatus = authResult.getResultStatus();
                String loginDetail = ResourceStrings.getString("") + resultStatus;
                // The constant is compared against the status, so a null status falls into the
                // failure branch like any other non-matching value.
                if (ResourceStrings.getString("").equals(resultStatus)) {
                    final String alipayOpenId = authResult.getAlipayOpenId();
                    final String userId = authResult.getUserId();
                    aliLoginTrack(2, ResourceStrings.getString(""), userId, alipayOpenId);
                    // Success reaches the caller only after the server binding succeeds.
                    // saveAliInfoToAccount runs before onLoginSuccessful, so the account already
                    // holds the user id when the caller is notified.
                    aliLoginNetController.bindAli(alipayOpenId, userId, jsonObject -> {
                        ModuleService.getService(IUserService.class).saveAliInfoToAccount(userId);
                        //绑定成功
                        AliLoginResult aliLoginResult = new AliLoginResult();
                        aliLoginResult.setAliUserId(userId);
                        callback.onLoginSuccessful(aliLoginResult);
                        bindingAliUserIdTrack(true, ResourceStrings.getString(""), userId, alipayOpenId);
                        if (0x4000000L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }, volleyError -> {
                        String loginFailure = ResourceStrings.getString("") + volleyError.toString();
                        callback.onLoginFailure(loginFailure);
                        bindingAliUserIdTrack(false, loginFailure, userId, alipayOpenId);
                        if (0x4000000L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    });
                } else {
                    //授权失败
                    String loginDetailFailed = String.format(ResourceStrings.getString(""), resultStatus, authResult.getMemo());
                    String loginToast = ResourceStrings.getString("") + resultStatus;
                    callback.onLoginFailure(loginToast);
                    loginDetail = loginDetailFailed;
                    aliLoginTrack(3, loginDetail, null, null);
                }

            } catch (ClassNotFoundException e) {
                //支付宝jar包缺失
                String aliCallback = ResourceStrings.getString("");
                String aliTrack = aliCallback;
                callback.onLoginFailure(aliCallback);
                aliLoginTrack(3, aliTrack, null, null);
            }
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };
        CommonCachedExecutors.runInThread(runnable);

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 支付宝绑定用户track
     *
     * @param result        是否绑定成功
     * @param errorDetail   说明或失败原因
     * @param aliUserId     支付宝uid
     * @param aliOpenUserId 支付宝openid
     */
    private void bindingAliUserIdTrack(final boolean result, final String errorDetail, final String aliUserId, final String aliOpenUserId) {
        // The result and detail are always set. The ids are added only when non-empty, so missing
        // ids leave their keys out rather than sending empty values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), result);
            jsonObject.put(ResourceStrings.getString(""), errorDetail);
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(ResourceStrings.getString(""), aliUserId);
            }
            if (!TextUtils.isEmpty(aliOpenUserId)) {
                jsonObject.put(ResourceStrings.getString(""), aliOpenUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkEntry.trackEvent(ResourceStrings.getString(""), jsonObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 支付宝登录 track
     *
     * @param loginResult   1：发起授权，2：授权成功，3：失败
     * @param errorDetail   说明或失败原因
     * @param aliUserId     支付宝uid
     * @param aliOpenUserId 支付宝openid
     */
    private void aliLoginTrack(final int loginResult, final String errorDetail, final String aliUserId, final String aliOpenUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ResourceStrings.getString(""), loginResult);
            jsonObject.put(ResourceStrings.getString(""), errorDetail);
            // Every login event also carries one constant field read from ResourceStrings.
            jsonObject.put(ResourceStrings.getString(""), ResourceStrings.getString(""));
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(ResourceStrings.getString(""), aliUserId);
            }
            if (!TextUtils.isEmpty(aliOpenUserId)) {
                jsonObject.put(ResourceStrings.getString(""), aliOpenUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkEntry.trackEvent(ResourceStrings.getString(""), jsonObject);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void init(Application app) {
        super.init(app);
        // Creating the controller here is what makes init a precondition for
        // callAliLoginAuthorize.
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    @Override
    public void callAliLoginAuthorize(Activity context, boolean isLogon, IAliCallback callback) {
        //判断是否绑定支付宝
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // An account that already has Alipay info skips the network and the Alipay app. The stored
        // id is tracked as a successful binding and returned at once on the calling thread.
        if (iUserService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, ResourceStrings.getString(""),
                    iUserService.getWxUserInfo().getAliUserId(), null);
            AliLoginResult aliLoginResult = new AliLoginResult();
            aliLoginResult.setAliUserId(iUserService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(aliLoginResult);
            for (int i = 0; i < 10; i++) {
            }
        } else {
            // isLogon is forwarded as isAuthSDK and only decides which suffix a sign receives.
            getAiLoginSign(context, isLogon, callback);
            for (int i = 0; i < 10; i++) {
            }
        }
    }

    @Override
    public void subscribe(Context context, String url) {
        Uri data = Uri.parse(url);
        // The intent action comes from ResourceStrings and the URL is set as its data.
        Intent intent = new Intent(ResourceStrings.getString(""), data);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
        // as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    public void pay(Activity activity, String orderInfo, IAliPayCallBack aliPayCallBack) {
        // Runs on a worker thread because payV2 blocks. Once the result arrives, it is posted to
        // the UI thread for the callback.
        Runnable runnable = () -> {
            try {
                Class.forName(ResourceStrings.getString(""));
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            String resultStatus = result.get(ResourceStrings.getString(""));
                            String message = result.get(ResourceStrings.getString(""));
                            // A non-success status is parsed as the error code: status "123"
                            // yields payFail(123, message). A null or non-numeric status makes
                            // parseInt throw, which falls to code 500.
                            if (ResourceStrings.getString("").equals(resultStatus)) {
                                aliPayCallBack.paySuccess();
                            } else {
                                int code = -1;
                                try {
                                    code = Integer.parseInt(resultStatus);
                                    aliPayCallBack.payFail(code, message);
                                } catch (Exception e) {
                                    aliPayCallBack.payFail(500, ResourceStrings.getString(""));
                                }
                            }
                        } else {
                            // A null result map is reported as code 502.
                            aliPayCallBack.payFail(502, ResourceStrings.getString(""));
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                    }
                });

            } catch (ClassNotFoundException e) {
                //支付宝jar包缺失
                aliPayCallBack.payFail(501, ResourceStrings.getString(""));
            }
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };
        CommonCachedExecutors.runInThread(runnable);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
