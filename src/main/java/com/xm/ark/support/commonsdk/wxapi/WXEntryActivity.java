/*
 * Receives the WeChat Open SDK's callbacks and turns an authorization response into a
 * WxLoginResult for IWeChatService. onCreate and onNewIntent pass the launch intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. For a successful auth response, onResp starts
 * an HttpsThread for the code-exchange URL; MyHandler parses the reply on the main thread, fetches
 * the user-info URL, and notifies the service. The caller's source value travels from the static
 * tempFrom into fromCode, and then through a what 11 message into MyHandler.pendingFrom, which
 * both later notifications read.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 微信回调
 * 接收微信的请求与响应，并将结果分发给 IWeChatService。
 * <p>
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set by other code before a login starts. onResp copies any non-zero value into fromCode and
     * resets it to 0, so one login's source is not reused for the next response.
     */
    public static int tempFrom = 0;
    private static String defaultText = StringDecoder.decode("");
    /**
     * Created before handleIntent in onCreate because onResp sends messages to it during that
     * call.
     */
    private MyHandler messageHandler;
    private IWXAPI wxApi;
    /**
     * Source value for the current response: 0 for non-auth responses, or the copied tempFrom
     * value for auth responses.
     */
    private int fromCode;


    private void logBundle(Bundle bundle) {
        // 遍历 bundle 中的所有 kv 数据
        for (String key : bundle.keySet()) {
            StringDecoder.decode("");
            String line = StringDecoder.decode("") + key
                    + StringDecoder.decode("")
                    + bundle.get(key);
        }
    }

    private void launchApp() {
        // 启动 APP 并关闭当前页面
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        finish();
    }

    /**
     * Assumes the message carries a WXAppExtendObject; any other media object type makes the cast
     * throw ClassCastException.
     */
    private void showMessage(ShowMessageFromWX.Req req) {
        // 读取微信传来的消息内容
        WXMediaMessage mediaMessage = req.message;
        WXAppExtendObject appExtendObject = (WXAppExtendObject) mediaMessage.mediaObject;
        StringBuffer message = new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(mediaMessage.description)
                .append("\n")
                .append(StringDecoder.decode(""))
                .append(appExtendObject.extInfo)
                .append("\n")
                .append(StringDecoder.decode(""))
                .append(appExtendObject.filePath);

    }

    /**
     * Returns the first candidate encoding under which the string survives an encode/decode round
     * trip, or an empty string if none does.
     */
    private static String detectCharset(String str) {
        String[] encodeTypes = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        for (String encodeType : encodeTypes) {
            try {
                // If a candidate can't represent a character, getBytes writes replacement bytes,
                // so the decoded string differs and the loop moves on. Unsupported encoding names
                // throw and are skipped.
                if (str.equals(new String(str.getBytes(encodeType), encodeType))) {
                    return encodeType;
                }
            } catch (Exception ignore) {
            }
        }

        return "";
    }

    /**
     * 将来源发送给 handler 并返回该来源
     */
    private int dispatchFrom() {
        // The converted value is queued as a what 11 message so MyHandler can tag the later
        // asynchronous results, and it is also returned for the immediate notifications here.
        int from = WeChatService.toFrom(fromCode);
        Message message = Message.obtain();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), from);
        message.setData(bundle);
        messageHandler.sendMessage(message);
        return from;
    }

    /**
     * 在新线程中请求 urlReq，结果通过 handler 返回
     */
    public static void sendWxAPI(Handler handler, String urlReq, int what) {
        // Each call starts a new thread. The reply arrives on the handler's own thread with
        // msg.what set to the given value.
        new HttpsThread(handler, urlReq, what).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the ad SDK's scene parameters; the final false turns off signature
        // checking in createWXAPI.
        wxApi = WXAPIFactory.createWXAPI(this, AdSdkEntry.getSceneAdParams().getWxAppId(), false);
        messageHandler = new MyHandler(this);
        try {
            Intent intent = getIntent();
            // handleIntent calls onReq or onResp synchronously, so messageHandler must already
            // exist at this point.
            wxApi.handleIntent(intent, WXEntryActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);

        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this callback rather than
        // the one that first created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // A get-message request relaunches the host app, a show-message request reads the passed
        // content, and every request type then finishes this activity.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // 从微信切换回来，直接打开 APP
                launchApp();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * 微信发送的请求将回调到onResp方法中
     */
    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // These errCode values match the SDK's ErrCode constants for unsupported (-5), auth denied
        // (-4), user cancel (-2) and OK (0). The chosen text becomes the error message for failed
        // logins.
        switch (baseResp.errCode) {
            case -5:
                result = StringDecoder.decode("");
                break;
            case -4:
                result = StringDecoder.decode("");
                break;
            case -2:
                result = StringDecoder.decode("");
                break;
            case 0:
                result = StringDecoder.decode("");
                break;
            default:
                result = StringDecoder.decode("");
                break;
        }
        String message = result + StringDecoder.decode("") + baseResp.errCode;
        int type = baseResp.getType();
        // Only auth responses run the login flow. Every response type still reaches notifyOnResp
        // below.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
            String code = sendAuthResp.code;

            // Example: tempFrom 3 makes fromCode 3 and resets tempFrom to 0. If tempFrom is 0,
            // fromCode keeps its earlier value.
            if (WXEntryActivity.tempFrom != 0) {
                fromCode = WXEntryActivity.tempFrom;
            }
            WXEntryActivity.tempFrom = 0;

            // A code exists only for a granted authorization. The app id, secret and code are
            // formatted into the exchange URL, and the reply comes back as message what 1.
            if (!TextUtils.isEmpty(code) && baseResp.errCode == 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode("")).append(code);
                sendWxAPI(messageHandler, String
                                .format(StringDecoder.decode("")
                                        , AdSdkEntry.getSceneAdParams().getWxAppId()
                                        , AdSdkEntry.getSceneAdParams().getWxSecret()
                                        , code)
                        , 1);
            } else {
                StringDecoder.decode("");
                // 取消、拒绝或未拿到 code
                WxLoginResult loginResult = new WxLoginResult();
                loginResult.setResultCode(baseResp.errCode);
                loginResult.setErrMsg(result);
                // On failure the listener gets notifyResult here and then notifyOnResp below, and
                // dispatchFrom queues two what 11 messages.
                int from = dispatchFrom();
                ModuleService.getService(IWeChatService.class)
                        .notifyResult(from, loginResult);
            }
        } else {
            // 非登录回调，清除来源
            fromCode = 0;
        }

        // On success, this what 11 message is queued synchronously on the main thread, while the
        // what 1 reply arrives only after the network round trip.
        int from = dispatchFrom();
        ModuleService.getService(IWeChatService.class)
                .notifyOnResp(from, baseResp);
        // The activity closes right after dispatching. Because the running thread references
        // MyHandler, the handler outlives the activity and completes the login.
        finish();
    }

    /**
     * Runs one request off the main thread and posts the outcome to replyHandler, with msg.what
     * equal to the request type.
     */
    static class HttpsThread extends Thread {
        private Handler replyHandler;
        private String requestUrl;
        private int requestType;

        public HttpsThread(Handler replyHandler, String requestUrl, int requestType) {
            this.replyHandler = replyHandler;
            this.requestUrl = requestUrl;
            this.requestType = requestType;
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both the input
         * and the buffer.
         */
        private static byte[] readAll(InputStream input) throws IOException {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            byte[] ret = output.toByteArray();
            output.close();
            input.close();
            return ret;
        }

        private static byte[] download(String urlStr) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            if (conn == null) {
                StringDecoder.decode("");
            }
            // Any status of 300 or more yields null instead of a body, and the caller stores that
            // null as is.
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                return null;
            }
            byte[] data = readAll(conn.getInputStream());
            conn.disconnect();
            return data;
        }

        public void run() {

            // Type 5 fetches raw bytes over any URL scheme. If it throws, no message is posted at
            // all.
            if (requestType == 5) {
                try {
                    byte[] data = download(requestUrl);
                    Message msg = Message.obtain();
                    msg.what = requestType;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray(StringDecoder.decode(""), data);
                    msg.setData(bundle);
                    replyHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            } else {
                try {
                    URL url = new URL(requestUrl);

                    // A URL that isn't HTTPS makes this cast throw. The catch then leads to the
                    // empty reply below.
                    HttpsURLConnection urlConn = (HttpsURLConnection) url.openConnection();

                    urlConn.setAllowUserInteraction(false);
                    //true，说明自动使用跟随重定向，false，不执行自动使用跟随重定向
                    urlConn.setInstanceFollowRedirects(true);
                    urlConn.setRequestMethod(StringDecoder.decode(""));
                    urlConn.connect();

                    //resultCode==HttpURLConnection.HTTP_OK说明服务器得到了我们提交的信息，并且给出了应有的反馈
                    if (urlConn.getResponseCode() == 200) {

                        //1.获取服务器向客户端输出的字节流
                        InputStream is = urlConn.getInputStream();

                        //2.字节流转换为字符流
                        BufferedReader br = new BufferedReader(new InputStreamReader(is, StringDecoder.decode("")), 8);
                        // Each line read gets a newline appended, so the text ends with a trailing
                        // newline.
                        StringBuilder result1 = new StringBuilder();
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            result1.append(line).append("\n");
                        }
                        is.close();
                        String result = result1.toString();

                        /*封装当前结果并发送给 handler*/
                        Message msg = Message.obtain();
                        msg.what = requestType;
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(""), result);
                        msg.setData(bundle);
                        replyHandler.sendMessage(msg);
                        // Returning here skips the empty fallback reply, so a request yields
                        // exactly one message.
                        return;
                    }
                } catch (Exception ignored) {

                }
                // 请求失败时也回复（结果为空），登录不会一直等待
                Message msg = Message.obtain(replyHandler, requestType);
                // An empty string makes the handler's JSON parsing fail. Case 1 then reports a
                // null result rather than waiting forever.
                msg.getData().putString(StringDecoder.decode(""), "");
                replyHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Holds the login state between messages. Each message type runs in the order the main looper
     * delivers it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> activityRef;
        /**
         * Last source received through a what 11 message. It is passed through
         * WeChatService.toFrom again whenever results are sent.
         */
        private int pendingFrom;
        /**
         * Token result built in case 1, then completed with user info in case 4.
         */
        private WxLoginResult result;

        public MyHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String text = StringDecoder.decode("") + what;
            Bundle bundle = msg.getData();
            switch (what) {
                case 1: {
                    StringDecoder.decode("");
                    // The weak reference can already be cleared after finish, so the null check
                    // prevents dereferencing a collected activity.
                    if (activityRef.get() != null) {
                        activityRef.get().logBundle(bundle);
                    }
                    try {
                        // The code-exchange reply is parsed as JSON. Missing integer fields
                        // default to 0 for the result code and 7200 for the expiry.
                        JSONObject tokenResult = new JSONObject(bundle.getString(StringDecoder.decode("")));
                        String s = StringDecoder.decode("") + tokenResult;
                        int resultCode = tokenResult.optInt(StringDecoder.decode(""), 0);
                        String errMsg = tokenResult.optString(StringDecoder.decode(""));
                        String openId = tokenResult.optString(StringDecoder.decode(""));
                        String accessToken = tokenResult.optString(StringDecoder.decode(""));
                        String refreshToken = tokenResult.optString(StringDecoder.decode(""));
                        String scope = tokenResult.optString(StringDecoder.decode(""));
                        String unionId = tokenResult.optString(StringDecoder.decode(""));
                        int expireIn = tokenResult.optInt(StringDecoder.decode(""), 7200);

                        String tokenData = new StringBuilder()
                                .append(StringDecoder.decode("")).append(openId)
                                .append(StringDecoder.decode("")).append(accessToken)
                                .append(StringDecoder.decode("")).append(refreshToken)
                                .append(StringDecoder.decode("")).append(scope).toString();

                        result = new WxLoginResult();
                        result.setResultCode(resultCode);
                        result.setErrMsg(errMsg);
                        result.setOpenId(openId);
                        result.setAccessToken(accessToken);
                        result.setRefreshToken(refreshToken);
                        result.setScope(scope);
                        result.setExpireIn(expireIn);
                        result.setUnionId(unionId);


                        // 获取成功后请求用户个人信息
                        if (resultCode == 0) {
                            // Only a zero result code continues to the user-info request, whose
                            // URL is built from the access token and open id and is answered as
                            // message what 4.
                            sendWxAPI(this, String
                                            .format(StringDecoder.decode(""),
                                                    accessToken,
                                                    openId)
                                    , 4);
                        } else {
                            // 获取失败时直接回调结果
                            ModuleService.getService(IWeChatService.class)
                                    .notifyResult(WeChatService.toFrom(pendingFrom), result);
                        }
                    } catch (JSONException e) {
                        // 应答无法解析时回调失败
                        ModuleService.getService(IWeChatService.class)
                                .notifyResult(WeChatService.toFrom(pendingFrom), null);
                    }
                    break;
                }
                case 4: {
                    try {
                        String result = bundle.getString(StringDecoder.decode(""));
                        // An empty reply skips parsing. The finally block still reports the
                        // token-only result.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            // getString throws JSONException for any missing key. The catch then
                            // leaves user info unset, and the finally block still notifies.
                            String iconUrl = object.getString(StringDecoder.decode(""));

                            // Detects an encoding under which the raw nickname round-trips intact.
                            String encode = detectCharset(object.getString(StringDecoder.decode("")));
                            // The nickname's bytes in the detected encoding are decoded again with
                            // a second fixed encoding.
                            String nickName = new String(object.getString(StringDecoder.decode("")).getBytes(encode), StringDecoder.decode(""));

                            int sex = object.optInt(StringDecoder.decode(""));
                            String province = object.getString(StringDecoder.decode(""));
                            String city = StringDecoder.decode("") + object.getString(StringDecoder.decode(""));
                            String country = object.getString(StringDecoder.decode(""));
                            String language = object.getString(StringDecoder.decode(""));

                            WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nickName);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(iconUrl);
                            userInfo.setLanguage(language);

                            // The local String named result shadows the field in this block, so
                            // this.result is needed to reach the login result.
                            this.result.setUserInfo(userInfo);
                        }
                    } catch (JSONException | UnsupportedEncodingException ignored) {
                    } finally {
                        // Runs on success, on a parse failure and on an empty reply alike. The
                        // local result is out of scope here, so the field is reported.
                        int from = WeChatService.toFrom(pendingFrom);
                        ModuleService.getService(IWeChatService.class)
                                .notifyResult(from, result);
                    }
                    break;
                }
                case 11: {
                    try {
                        // Stores the source for the case 1 and case 4 notifications. A missing key
                        // gives 0 from getInt.
                        pendingFrom = bundle.getInt(StringDecoder.decode(""));
                    } catch (Exception ignored) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
