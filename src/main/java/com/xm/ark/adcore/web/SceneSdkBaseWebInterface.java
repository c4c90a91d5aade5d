/*
 * Exposes native abilities to H5 pages as DSBridge JavaScript interface methods. Each method reads
 * its arguments from a JSONObject and then acts at once, posts work to the UI thread, or answers
 * through a CompletionHandler. The WebView and its container are held only through weak
 * references, so container-driven actions fetch them again at run time and skip the work when they
 * are gone. Ad features keep per-instance maps: full-screen and embedded AdWorkers keyed by ad id,
 * and native loaders, data and click views keyed by a generated key. destroy() sets isDestory and
 * tears these maps down, and several queued runnables and callbacks check that flag.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderBuilder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.utils.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxRespHandler;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SafeRunner;
import unnamed.NotificationSettings;
import unnamed.DownloadHelper;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * H5 调用原生能力的 JS 接口
 */
public class SceneSdkBaseWebInterface {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Context supplied by the creator. loadAdSdk and loadAdView cast it to Activity to build
     * AdWorkers, and showAd falls back to that cast, so those paths need an Activity here.
     * destroy() sets it to null, and methods that check it then return early.
     */
    protected Context mContext;

    /**
     * Weak so that this bridge does not keep the WebView alive. destroy() clears and nulls the
     * reference, after which getWebView() returns null.
     */
    protected WeakReference<WebView> webViewReference;

    /**
     * Read only through getContainer(). Every container call below checks the result for null
     * because the referent may already have been collected.
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;

    /**
     * Set once by destroy() and never reset. Runnables posted to the UI thread and some ad
     * callbacks test it so they stop working with views after teardown.
     */
    protected boolean isDestory = false;

    /**
     * 广告位id对应的AdWorker，用来管理广告加载展示
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * 标记对应广告是否加载成功
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();

    /**
     * 广告位id对应的AdWorker（嵌入页面展示的广告）
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();

    /**
     * 标记对应广告是否加载成功（嵌入页面展示的广告）
     */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    /**
     * 当前实例的唯一标识
     */
    private String mUniqueFlag;

    /***
     * 广告加载的temp变量。  key createAdConfigKey(PositionConfigItem)  value AdLoader
     */
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();

    /***
     * 原生广告数据，key 同 mAdLoaderMap
     */
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();

    /**
     * 原生点击区域
     */
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();


    /**
     * A random UUID is generated per instance and kept for the instance's whole life as the flag
     * returned by getUniqueFlag(). This lets two bridge instances be told apart.
     */
    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    /**
     * Builds the key shared by mAdLoaderMap, mNativeADDataMap and mNativeAdRegViewMap by joining
     * the platform, the ad id and the current time in milliseconds with separators. The timestamp
     * gives repeated loads of one config distinct keys. Two loads of the same config within one
     * millisecond produce the same key, and the later loader replaces the earlier map entry.
     */
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem config) {
        return config.getAdPlatform() + StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("") + System.currentTimeMillis();
    }

    /**
     * Returns null in two cases: after destroy() has nulled the reference, and once the WebView
     * has been garbage-collected. Every caller must handle both.
     */
    protected WebView getWebView() {
        if (webViewReference != null) {
            return webViewReference.get();
        }
        return null;
    }

    protected IBaseWebViewContainer getContainer() {
        if (containerReference != null) {
            return containerReference.get();
        }
        return null;
    }

    /**
     * Returns the container's Activity, or null when the container is gone. Callers such as showAd
     * and loadAdView then fall back to casting mContext.
     */
    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    /**
     * The teardown order matters. The flag is set first so that runnables already posted see it
     * and bail out. Next the WebView reference and context are dropped. Then every AdWorker and
     * AdLoader is destroyed before its map is cleared, so no worker is left running without an
     * owner.
     */
    public void destroy() {
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;

        mContext = null;

        if (mAdWorkers != null) {
            Collection<AdWorker> adWorkerList = mAdWorkers.values();
            for (AdWorker adWorker : adWorkerList) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkers.clear();
            // Only this map is set to null. The other maps are just emptied. loadAdSdk and showAd
            // test this null to refuse work after teardown.
            mAdWorkers = null;
        }

        if (mAdWorkersForNative != null) {
            Collection<AdWorker> adWorkerList = mAdWorkersForNative.values();
            for (AdWorker adWorker : adWorkerList) {
                adWorker.destroy();
            }
            mAdWorkersForNative.clear();
        }

        if (null != mNativeAdRegViewMap) {
            mNativeAdRegViewMap.clear();
        }

        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        // The AdLoaders created by loadNativeAdData are destroyed here. The NativeAd objects in
        // mNativeADDataMap above are only removed from the map; destroy() is not called on them.
        if (mAdLoaderMap != null) {
            Collection<AdLoader> adLoaderList = mAdLoaderMap.values();
            for (AdLoader adWorker : adLoaderList) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdLoaderMap.clear();
        }
    }

    /**
     * Answers 1 when the DSBridge WebView's checkMethod returns true for the requested name, and 0
     * otherwise. A WebView of another type, or one already collected, always yields 0.
     */
    @JavascriptInterface
    public void checkMethod(JSONObject msg, CompletionHandler handler) throws Exception {
        String methodName = msg.optString(StringDecoder.decode(""));
        WebView webView = getWebView();
        boolean showToast = false;

        if (webView instanceof DWebView) {
            showToast = ((DWebView) webView).checkMethod(methodName);
        }

        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), showToast ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * h5调用原生 ---- 切换用户，需要下线操作
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject msg) throws Exception {
        // Order of steps: mark the logging-out state, close the container, build and run the
        // configured before-logout hint, and finally record the cancel state in device activation.
        // Because the hint step is wrapped in a catch, the activation update still runs when the
        // hint fails.
        IBaseWebViewContainer container;
        // 需要下线操作
        LogoutHintActivity.markLoggingOut(mContext);
        container = getContainer();
        if (container != null) {
            container.close();
        }

        try {
            // The configured value's newInstance() result is cast to IBeforeLogoutHint and run.
            // Any exception on the way, including a failed cast or constructor, is caught below.
            if (AdSdkEntry.getSceneAdParams().getBeforeLogoutHint() != null) {
                ((IBeforeLogoutHint) AdSdkEntry.getSceneAdParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        // The two true flags and the current time are recorded as the cancel state. This happens
        // even when the container was already gone.
        DeviceActivateManager.getInstance().updateCancelState(true, true, System.currentTimeMillis());
    }

    /**
     * A null message is ignored. Otherwise an integer read from the message is forwarded to the
     * container on the UI thread. optInt gives 0 when the field is missing or not numeric.
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(msg.optInt(StringDecoder.decode("")));
                }
            }
        }, false);
    }

    /**
     * Signs the body string with the SDK signer and answers a JSON object holding the signature. A
     * missing or empty body is never signed, and the reply then carries an empty-string signature.
     */
    @JavascriptInterface
    public void signRequestBody(JSONObject msg, CompletionHandler handler) throws Exception {
        JSONObject jsonObject = new JSONObject();
        String sign = "";
        String body = msg.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(body)) {
            sign = AdSdkEntry.signRequestBody(body);
        }
        jsonObject.put(StringDecoder.decode(""), sign);
        handler.complete(jsonObject.toString());
    }

    /**
     * Synchronous bridge call: the returned string goes straight back to the page. It builds the
     * common header JSON from mContext, and msg is not read.
     */
    @JavascriptInterface
    public String getAdheadString(JSONObject msg) throws JSONException {
        return NetSeverUtils.getPheadJson(mContext).toString();
    }

    /**
     * 返回公共请求头 pHead
     *
     * @param msg
     * @return
     * @throws JSONException
     */
    @JavascriptInterface
    public String getPheadString(JSONObject msg) throws JSONException {
        // Same return style as getAdheadString, but the header comes from AdSdkEntry and needs no
        // context.
        return AdSdkEntry.buildRequestHeader().toString();
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject msg) throws JSONException {
        return AdSdkEntry.getCommonStatusJson(mContext);
    }

    /**
     * Stores a string in a dedicated preferences file under the page's key plus a fixed prefix,
     * which keeps page keys apart from unprefixed keys in that file. It always returns true, even
     * when the key or value was missing; optString turns both into empty strings.
     */
    @JavascriptInterface
    public boolean sSetItem(JSONObject msg) {
        String key = msg.optString(StringDecoder.decode(""));
        String value = msg.optString(StringDecoder.decode(""));
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));

        prefenceUtils.putString(StringDecoder.decode("") + key, value);

        return true;
    }

    /**
     * Reads from the same file with the same prefix as sSetItem. An empty stored value is treated
     * as absent. For example, if key a was never set and the default is x, the reply is x, and the
     * same reply comes back if a was stored as an empty string.
     */
    @JavascriptInterface
    public String sGetItem(JSONObject msg) {
        String key = msg.optString(StringDecoder.decode(""));
        String defult = msg.optString(StringDecoder.decode(""), "");
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        String currentValue = prefenceUtils.getString(StringDecoder.decode("") + key);

        return TextUtils.isEmpty(currentValue) ? defult : currentValue;
    }

    /**
     * Uses the same file and prefix, so it removes exactly the entry that sSetItem wrote for this
     * key.
     */
    @JavascriptInterface
    public void sRemoveItem(JSONObject msg) {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        String key = msg.optString(StringDecoder.decode(""));
        prefenceUtils.remove(StringDecoder.decode("") + key);
    }

    /**
     * For one specific page value, the launch first goes through SafeRunner.tryRun, and the method
     * stops only when that call returns true. Otherwise execution falls through to the direct
     * handleLaunch call that every other page value uses.
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject msg) throws JSONException {
        String page = msg.optString(StringDecoder.decode(""));
        if (TextUtils.equals(page, StringDecoder.decode(""))) {
            boolean catch1 = SafeRunner.tryRun(() -> {
                AdSdkEntry.handleLaunch(mContext, msg.toString());
            });
            if (catch1) {
                return;
            }
        }
        AdSdkEntry.handleLaunch(mContext, msg.toString());
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject msg) throws JSONException {
        // JavaScript interface calls arrive on a WebView background thread, so container UI work
        // is posted to the UI thread. The container is fetched again inside the runnable because
        // it may be collected between posting and running.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject msg) throws JSONException {
        // Same UI-thread pattern as hideLoadingDialog, showing the dialog instead.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject msg) throws JSONException {
        // Full-page loading state, separate from the dialog calls above, also posted to the UI
        // thread.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject msg) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 加载广告，并把广告状态回传给前端
     * <p>
     * status: [1 加载成功, 2 加载失败, 3 广告点击, 4 展现成功, 5 展现失败, 6 关闭广告, 7 视频播完, 8 激励成功, 9 奖励完成]
     */
    @JavascriptInterface
    public void loadAdSdk(JSONObject msg, CompletionHandler handler) throws JSONException {
        // Returns without answering when msg is null or after destroy(). One AdWorker per ad id is
        // reused across calls, but each call binds a fresh listener and resets the loaded flag, so
        // showAd refuses until this load's onAdLoaded fires. Each event writes its status into
        // resultJson and reports it twice, through the handler and as a script URL loaded into the
        // WebView.
        if (msg == null || mAdWorkers == null) {
            return;
        }
        // optString turns missing fields into empty strings, so an absent ad id still creates and
        // caches a worker under the empty-string key.
        final String adId = msg.optString(StringDecoder.decode(""));
        String cid = msg.optString(StringDecoder.decode(""));
        String provider = msg.optString(StringDecoder.decode(""));
        // One JSON object is shared by every callback of this load. Each event overwrites the same
        // status field, so the page always sees the ad id together with the latest status.
        final JSONObject resultJson = new JSONObject();
        resultJson.put(StringDecoder.decode(""), adId);
        AdWorker adWorker = mAdWorkers.get(adId);
        // Reset before loading so that a previous successful load of the same id cannot let showAd
        // run before this load finishes.
        mAdLoaded.put(adId, false);
        // Workers are created only on the first request for an id. The entrance and source passed
        // then stay on the worker's request, so later calls with other cid or provider values
        // reuse the original ones.
        if (adWorker == null) {
            SceneAdRequest request = new SceneAdRequest(adId);
            request.setActivityEntrance(cid);
            request.setActivitySource(provider);
            adWorker = new AdWorker((Activity) mContext, request, null);
            mAdWorkers.put(adId, adWorker);
        }
        {
            adWorker.bindListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // The flag is set before reporting, so a showAd call made in reaction to this
                    // event already finds the ad loaded.
                    mAdLoaded.put(adId, true);
                    try {
                        resultJson.put(StringDecoder.decode(""), 1);
                        // Status 1. setProgressData delivers a DSBridge result without ending the
                        // call, so later events can still reach the same JS callback.
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Besides the handler, the same JSON is pushed into the page by loading a URL
                    // built around it. The tracking helper is then given that same URL.
                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        // Status 3, sent as progress so that the call stays open for the close
                        // event.
                        resultJson.put(StringDecoder.decode(""), 3);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onAdClosed() {
                    try {
                        resultJson.put(StringDecoder.decode(""), 6);
                        // Status 6. complete ends the DSBridge call, so this is the last status
                        // the handler reports; the injected script still fires below.
                        handler.complete(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    try {
                        // Status 2 also completes the call, because after a load failure no
                        // further events are expected for this request.
                        resultJson.put(StringDecoder.decode(""), 2);
                        handler.complete(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    try {
                        // Status 5 completes the call. showAd cannot retry through this handler
                        // after that.
                        resultJson.put(StringDecoder.decode(""), 5);
                        handler.complete(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onAdShowed() {
                    try {
                        // Status 4, sent as progress so that reward and close events can follow.
                        resultJson.put(StringDecoder.decode(""), 4);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onRewardFinish() {
                    try {
                        // Status 9 marks reward completion, sent as progress.
                        resultJson.put(StringDecoder.decode(""), 9);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                // Skipping a video is not reported to the page in any form.
                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        // Status 8, sent as progress, is distinct from 9 above, which comes from
                        // the reward-finish event.
                        resultJson.put(StringDecoder.decode(""), 8);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }

                @Override
                public void onVideoFinish() {
                    try {
                        // Status 7, for video played to the end, sent as progress.
                        resultJson.put(StringDecoder.decode(""), 7);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String jsString;
                        jsString = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(jsString);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                    }
                }
            });
        }

        // The load starts only after the listener is bound, so no early event is lost.
        adWorker.startLoad();
    }

    @JavascriptInterface
    public void showAd(JSONObject msg) throws JSONException {
        // After destroy() the worker map is null and the call is ignored.
        if (mAdWorkers == null) {
            return;
        }
        String adId = msg.optString(StringDecoder.decode(""));

        // An id that was never loaded has no worker, and nothing happens.
        AdWorker adWorker = mAdWorkers.get(adId);

        if (adWorker != null) {
            final AdWorker worker = adWorker;
            if (mAdLoaded.get(adId)) {
                // The loaded flag is read on the calling thread, while the show itself runs on the
                // UI thread. isDestory is checked again there because destroy() can run between
                // posting and execution.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestory) {
                            return;
                        }
                        // Prefers the container's Activity. If the container is gone, it falls
                        // back to casting mContext, which assumes the context is an Activity.
                        Activity activity = getActivity();
                        if (activity == null) {
                            activity = (Activity) mContext;
                        }
                        worker.showAd(activity);
                    }
                }, false);
            }

        }
    }

    /**
     * 打开加金币弹窗
     *
     * @param msg 参数；
     */
    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject msg) {
        if (msg == null) {
            return;
        }

        // The raw message is passed unchanged to the support module's add-coin dialog, so its
        // fields are whatever that service reads.
        ISupportService service = ModuleService.getService(ISupportService.class);
        service.openAddCoinDialog(mContext, msg);
    }

    /**
     * 关闭WebView所在容器
     *
     * @param msg
     */
    @JavascriptInterface
    public void close(JSONObject msg) throws JSONException {
        // Unlike most container calls here, this runs directly on the calling thread rather than
        // being posted to the UI thread.
        IBaseWebViewContainer container;

        container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * 判断APP是否安装
     *
     * @param msg     包名
     * @param handler 1 已安装 0 未安装
     */

    @JavascriptInterface
    public void isAppInstall(final JSONObject msg, CompletionHandler handler) throws JSONException {
        // A missing message or package name returns without calling the handler, so the JS call
        // gets no answer. Otherwise the reply is 1 for installed and 0 for not installed.
        if (msg == null) {
            return;
        }

        String packageName = msg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        int status = AppUtils.isAppInstall(mContext, packageName) ? 1 : 0;
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), status);
        handler.complete(result.toString());
    }


    @JavascriptInterface
    public void isDownloadFinish(final JSONObject msg, CompletionHandler handler) throws JSONException {
        if (msg == null) {
            return;
        }
    }

    /**
     * 授权绑定微信或支付宝账号
     *
     * @param msg
     */
    @JavascriptInterface
    public void bind(final JSONObject msg, CompletionHandler handler) throws Exception {
        // A null context or message answers at once with a result code of -1 and a message,
        // serialized by fastjson. One login type goes through the WeChat service; another goes
        // through the Alipay service using the container's Activity. Any other type returns
        // without answering.
        if (mContext == null || msg == null) {
            WxLoginResult loginResult = new WxLoginResult();
            loginResult.setResultCode(-1);
            loginResult.setErrMsg(StringDecoder.decode(""));
            handler.complete(JSON.toJSONString(loginResult));
            return;
        }

        // optString never returns null, so these equals() calls cannot throw, even when the field
        // is missing.
        final String loginType = msg.optString(StringDecoder.decode(""));
        if (loginType.equals(StringDecoder.decode(""))) {
            // If a fixed package is not installed, the reply is status 0 with a message, and
            // authorization never starts.
            if (!AppUtils.isAppInstall(mContext, StringDecoder.decode(""))) {
                JSONObject result = new JSONObject();
                try {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    result.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(result.toString());
                return;
            }

            StringDecoder.decode("");
            ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserBean) {

                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
                    JSONObject result = new JSONObject();
                    if (!loginResult.isSuccess()) {
                        try {
                            result.put(StringDecoder.decode(""), 0);
                            result.put(StringDecoder.decode(""), loginResult.getErrMsg());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            result.put(StringDecoder.decode(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String json = result.toString();
                    handler.complete(json);
                }

                @Override
                public void onResp(BaseResp resp) {
                    // Raw responses are routed through WxRespHandler back into this same callback
                    // object, which in turn drives onWxLoginAuthorizeResult.
                    WxRespHandler.handleResp(this, resp);
                }
            });
        } else if (loginType.equals(StringDecoder.decode(""))) {
            // The Alipay branch checks installation the same way and answers status 0 with a
            // message when the app is missing.
            if (!AppUtils.isInstallAlipay(mContext)) {
                JSONObject result = new JSONObject();
                try {
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    result.put(StringDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = result.toString();
                handler.complete(json);
                return;
            }
            StringDecoder.decode("");
            ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(getActivity(), new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult loginResult) {
                    JSONObject result = new JSONObject();
                    try {
                        // Success answers status 1 with a fixed message. The login result object
                        // itself is not forwarded to the page.
                        result.put(StringDecoder.decode(""), 1);
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = result.toString();
                    handler.complete(json);
                }

                @Override
                public void onLoginFailure(String message) {
                }
            });
        }

    }

    /**
     * 调起微信授权登录
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void callWxAuthorize(final JSONObject msg, final CompletionHandler handler) throws Exception {
        StringDecoder.decode("");
        // A missing context or no WeChat login callback registered in AdSdkEntry answers a failed
        // WxBindResult with code -1. The handler may be null here and is checked on every use.
        if (mContext == null || AdSdkEntry.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decode(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }

        // DefaultWxLoginListener drives the host's login. The wrapper forwards each of its three
        // outcomes to the DSBridge handler, checking for null each time because the page may call
        // without a callback.
        AdSdkEntry.getWxLoginCallback().startWxLogin(new DefaultWxLoginListener(new CompletionHandlerWrapper() {
            @Override
            public void complete(String json) {
                if (handler != null) {
                    handler.complete(json);
                }
            }

            @Override
            public void setProgressData(String json) {
                if (handler != null) {
                    handler.setProgressData(json);
                }
            }

            @Override
            public void complete() {
                if (handler != null) {
                    handler.complete();
                }
            }
        }));

    }

    @JavascriptInterface
    public void tryBindWxSilent(final JSONObject msg, final CompletionHandler handler) throws Exception {
        StringDecoder.decode("");

        // There are two preconditions, each answered with code -1 when not met: a login callback
        // must be registered, and it must already hold WeChat user info. Only then is that info
        // bound to the current account without a new authorization.
        if (mContext == null || AdSdkEntry.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decode(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }

        if (AdSdkEntry.getWxLoginCallback().getWxUserInfo() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decode(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }
        // 直接绑定到当前 账号
        ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(AdSdkEntry.getWxLoginCallback().getWxUserInfo(), result -> {
            // The user service's bind result is serialized as it is and sent to the page.
            if (handler != null) {
                handler.complete(JSON.toJSONString(result));
            }
        });
    }

    @JavascriptInterface
    public void appAction(JSONObject msg) {

    }

    /**
     * 调起微信支付
     *
     * @param handler
     */
    @JavascriptInterface
    public void pay(final JSONObject msg, final CompletionHandler handler) throws JSONException {
        // A null context or message answers status 0 with a message at once. Only one pay type is
        // handled; other types return without answering.
        if (mContext == null || msg == null) {
            JSONObject result = new JSONObject();
            try {
                result.put(StringDecoder.decode(""), 0);
                result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }

        final String payType = msg.optString(StringDecoder.decode(""));
        if (payType.equals(StringDecoder.decode(""))) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    String payInfo = null;
                    try {
                        // The pay info arrives AES-encrypted. A decryption failure answers status
                        // 0 and returns before the pay service is called.
                        payInfo = AESUtils.decrypt(msg.optString(StringDecoder.decode("")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject result = new JSONObject();
                        try {
                            result.put(StringDecoder.decode(""), 0);
                            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        } catch (JSONException e1) {
                            e.printStackTrace();
                        }
                        handler.complete(result.toString());
                        return;
                    }
                    ModuleService.getService(IWeChatService.class).pay(mContext, payInfo, new IWXPayCallBack() {
                        @Override
                        public void paySuccess() {
                            // Success answers status 1 only, with no order details.
                            JSONObject result = new JSONObject();
                            try {
                                result.put(StringDecoder.decode(""), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            handler.complete(result.toString());
                        }

                        @Override
                        public void payFail(int i, String message) {
                            JSONObject result = new JSONObject();
                            try {
                                result.put(StringDecoder.decode(""), 0);
                                result.put(StringDecoder.decode(""), message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            handler.complete(result.toString());
                        }
                    });
                }
            }, false);
        }
    }

    /**
     * 下拉刷新
     *
     * @param msg 参数
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject msg) throws JSONException {
        // The refresh gesture is started by the container on the UI thread.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject msg) {

    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject msg) throws JSONException {
        // Tells the container on the UI thread that the page has finished refreshing, so it can
        // end its refresh state.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);

    }

    @JavascriptInterface
    public void reload(JSONObject msg) throws JSONException {
        // Reload is delegated to the container on the UI thread, using the runInUIThread overload
        // without the boolean argument.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        // optBoolean defaults to false, so a missing or non-boolean flag turns pull-to-refresh off
        // instead of leaving it unchanged.
        final boolean enable = msg.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        // A missing flag also reads as false here, which turns reload-on-login off.
        final boolean enable = msg.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        msg.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
            }
        }, false);
    }

    @JavascriptInterface
    public void setActionButtons(JSONObject msg) throws JSONException {
        // The container receives the whole message serialized back to a string and parses the
        // buttons itself.
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.setActionButtons(msg.toString());
            }
        }, false);

    }

    /**
     * 启用返回键事件
     *
     * @param msg 参数：布尔开关
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        // A missing flag defaults to false, which turns back-key forwarding off.
        final boolean enable = msg.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    /**
     * 启用onResume和onPause事件
     *
     * @param msg 参数：布尔值
     */
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        // A missing flag defaults to false, which turns resume and pause forwarding off.
        final boolean enable = msg.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    /**
     * 复制文本到剪贴板
     *
     * @param msg 参数
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        // Empty text is ignored, so the page cannot clear the clipboard by sending an empty
        // string.
        final String text = msg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }

                // The clipboard manager is fetched on the UI thread through Machine's typed
                // service lookup. setText(CharSequence) stores plain text.
                ClipboardManager cmb = Machine.getSystemService(mContext, StringDecoder.decode(""), ClipboardManager.class);
                cmb.setText(text);
            }
        }, false);

    }

    /**
     * 获取剪切板数据
     *
     * @param msg
     * @param handler
     * @throws JSONException
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject msg, final CompletionHandler handler) throws JSONException {
        // Reads on the UI thread and answers a JSON object holding the clipboard text. A null
        // context or any failure leaves the JS call unanswered; the failure is only printed.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    ClipboardManager cmb = Machine.getSystemService(mContext, StringDecoder.decode(""), ClipboardManager.class);
                    JSONObject result = new JSONObject();
                    result.put(StringDecoder.decode(""), cmb.getText());
                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 申请权限
     *
     * @param msg 参数 object关键字
     */
    @JavascriptInterface
    public void requestPermission(JSONObject msg, CompletionHandler handler) throws JSONException {
        // Answers the permission name together with a status: 1 when it is already granted or
        // granted after the prompt, and -1 plus a message when denied. A missing message or
        // permission returns without answering.
        if (msg == null) {
            return;
        }

        final String permission = msg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        final JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), permission);
        if (PermissionUtils.isGranted(permission)) {
            json.put(StringDecoder.decode(""), 1);
            handler.complete(json.toString());
            return;
        }

        // The callback fills the same json object, so the permission name set above stays in the
        // reply.
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            json.put(StringDecoder.decode(""), 1);
                            handler.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied() {
                        try {
                            json.put(StringDecoder.decode(""), -1);
                            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            handler.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .request();
    }

    /**
     * 检查权限
     *
     * @param msg     参数 object关键字
     * @param handler 1 已授权 0 未授权
     */
    @JavascriptInterface
    public void checkPermission(JSONObject msg, CompletionHandler handler) throws JSONException {
        if (msg == null) {
            return;
        }

        String permission = msg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        // Reports 1 or 0 without prompting. Unlike requestPermission, this method never answers
        // -1.
        int isGranted = PermissionUtils.isGranted(permission) ? 1 : 0;
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), permission);
        json.put(StringDecoder.decode(""), isGranted);
        handler.complete(json.toString());
    }

    /**
     * h5调用原生 ---- 发送消息
     */
    @JavascriptInterface
    public void sendMessage(JSONObject msg) throws Exception {
        if (msg == null) {
            return;
        }
        // Both fields default to empty strings through optString before being posted as a session
        // event.
        String key = msg.optString(StringDecoder.decode(""));
        String event = msg.optString(StringDecoder.decode(""));
        AdSdkEntry.postSessionEvent(key, event);
    }

    /**
     * AES加密字符串
     *
     * @param msg     参数jsonObject   key
     * @param handler 参数；dString
     * @throws Exception
     */
    @JavascriptInterface
    public void encryptAes(JSONObject msg, CompletionHandler handler) throws Exception {
        // Returns without answering when there is no handler or the message lacks the field. A
        // field that is present but empty is echoed back unencrypted.
        if (handler == null) {
            return;
        }

        if (msg == null || !msg.has(StringDecoder.decode(""))) {
            return;
        }

        String key = msg.optString(StringDecoder.decode(""));
        String encryptString = key;
        if (!TextUtils.isEmpty(key)) {
            encryptString = EncodeUtils.encrypt(key);
        }
        handler.complete(encryptString);
    }

    /**
     * AES解密字符串
     *
     * @param msg     参数jsonObject   key
     * @param handler 参数；dString
     * @throws Exception
     */
    @JavascriptInterface
    public void decryptAes(JSONObject msg, CompletionHandler handler) throws Exception {
        // Mirrors encryptAes: no handler or no field means no answer, and an empty value is
        // returned as it is instead of being decrypted.
        if (handler == null) {
            return;
        }

        if (msg == null || !msg.has(StringDecoder.decode(""))) {
            return;
        }

        String key = msg.optString(StringDecoder.decode(""));
        String decryptString = key;
        if (!TextUtils.isEmpty(key)) {
            decryptString = EncodeUtils.decrypt(key);
        }
        handler.complete(decryptString);
    }

    /**
     * 获取当前sdk所在的步骤
     *
     * @param msg     参数jsonObject
     * @param handler 参数；dString
     * @throws Exception
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject msg, CompletionHandler handler) throws Exception {
        // Without SDK params or a current-step handle, the call is not answered. Otherwise the
        // handle's value is wrapped in a JSON object.
        if (AdSdkEntry.getSceneAdParams() == null || AdSdkEntry.getSceneAdParams().getCurrentStepHandle() == null) {
            return;
        }

        String currentStep = AdSdkEntry.getSceneAdParams().getCurrentStepHandle().get();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(""), currentStep);
        handler.complete(jsonObject.toString());
    }

    @JavascriptInterface
    public void getNetType(JSONObject msg, CompletionHandler handler) {
        // Any exception while building the network state is swallowed, and an empty JSON object is
        // answered, so the page always receives a reply.
        JSONObject result = new JSONObject();
        try {
            String status = Machine.buildNetworkState(mContext);
            result.put(StringDecoder.decode(""), status);
        } catch (Exception e) {

        }
        handler.complete(result.toString());
    }

    /**
     * Returns the value set once in the constructor; it never changes.
     */
    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    @JavascriptInterface
    public void filterApp(JSONObject msg) {

    }

    @JavascriptInterface
    public void downloadFile(JSONObject msg) {
        if (msg == null) {
            return;
        }
    }

    /**
     * 启动静默下载
     *
     * @param url      地址
     * @param fileName 文件名
     */
    @JavascriptInterface
    public void downloadFile(final String url, final String fileName) {
        // Two-argument overload for pages that pass the URL and file name directly. A null
        // context, or a file name that is null or only spaces, returns at once. If the fixed
        // permission is already granted, the download starts immediately; otherwise it is
        // requested with a full-screen theme.
        if (mContext == null) {
            return;
        }

        if (fileName == null || TextUtils.isEmpty(fileName.trim())) {
            return;
        }

        String permission = StringDecoder.decode("");
        int per = ContextCompat.checkSelfPermission(mContext, permission);
        if (per == PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(url, fileName);
        } else {
            PermissionUtils.permission(permission)
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                            // again(true) goes straight on to the system request without any
                            // explanation screen of its own.
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // The download starts only after the grant. A denial does nothing, and
                            // the page is not told.
                            startDownloadFile(url, fileName);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
        }
    }

    /**
     * Starts the download with no extra parameter and the false flag, then shows a long toast. The
     * looper check shows it directly when already on the main thread and posts it otherwise,
     * because a toast must be created on a Looper thread.
     */
    private void startDownloadFile(String url, String fileName) {
        DownloadHelper.getInstance(mContext).startDownload(fileName, url, null, false);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 获取网络状态
     *
     * @param msg
     * @param handler
     * @throws Exception
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject msg, CompletionHandler handler) throws Exception {
        handler.complete(Machine.buildNetworkState(mContext));
    }

    @JavascriptInterface
    public void showAdView(JSONObject msg) throws JSONException {
        // Positions an embedded ad loaded by loadAdView. left and top arrive in dp and are
        // converted to px by PxUtils. Nothing happens unless the worker exists and its load has
        // reported success.
        if (msg == null) {
            return;
        }

        int left = PxUtils.dip2px(msg.optInt(StringDecoder.decode("")));
        int top = PxUtils.dip2px(msg.optInt(StringDecoder.decode("")));
        final String adId = msg.optString(StringDecoder.decode(""));
        final AdWorker worker = mAdWorkersForNative.get(adId);
        if (worker != null) {
            if (mAdLoadedForNative.get(adId)) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestory) {
                            return;
                        }

                        AdWorkerParams workerParams = worker.getWorkerParams();
                        if (workerParams != null) {
                            ViewGroup bannerContainer = workerParams.getBannerContainer();
                            if (bannerContainer != null) {
                                // The zero-duration animation sets x and y as absolute positions.
                                // Because x already includes translation, this also cancels the
                                // off-screen translation that loadAdView applied, before the frame
                                // is made visible.
                                bannerContainer.animate()
                                        .setDuration(0)
                                        .x(left)
                                        .y(top)
                                        .start();
                                bannerContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, false);
            }
        }
    }

    @JavascriptInterface
    public void hideAdView(final JSONObject msg) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread and stops after destroy().
                if (isDestory || mAdWorkersForNative == null) {
                    return;
                }

                String adId = msg.optString(StringDecoder.decode(""));
                AdWorker worker = mAdWorkersForNative.get(adId);
                if (worker != null) {
                    AdWorkerParams bannerWorkerParams = worker.getWorkerParams();
                    ViewGroup bannerContainer = bannerWorkerParams.getBannerContainer();
                    if (bannerContainer != null) {
                        // GONE keeps the worker and its loaded flag, so showAdView can display the
                        // same ad again without a new load.
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            }
        }, false);

    }

    @JavascriptInterface
    public void loadAdView(final JSONObject msg) throws JSONException {
        // Loads an ad embedded over the page instead of shown full screen. One FrameLayout per ad
        // id is created and kept in the worker params. On load it is attached to the container's
        // banner container, filled by showAd, hidden off screen, and its height is reported so the
        // page can place it with showAdView. There is no handler: all events reach the page only
        // through injected script.
        if (msg == null || mContext == null) {
            return;
        }

        final String adId = msg.optString(StringDecoder.decode(""));
        final String entrance = msg.optString(StringDecoder.decode(""));
        final String source = msg.optString(StringDecoder.decode(""));
        // The width arrives in dp as a double. A missing width gives 0, which later means match
        // parent.
        final int initWidth = PxUtils.dip2px((float) msg.optDouble(StringDecoder.decode("")));
        final JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), adId);
        AdWorker adWorker = mAdWorkersForNative.get(adId);
        // Reset so that showAdView waits for this load even when the id has loaded before.
        mAdLoadedForNative.put(adId, false);
        if (adWorker == null) {
            FrameLayout viewGroup = new FrameLayout(mContext);
            // setLeft and setRight give the new frame an initial width of initWidth px before it
            // has ever been laid out. The first layout pass replaces these bounds.
            if (initWidth > 0) {
                viewGroup.setLeft(0);
                viewGroup.setRight(initWidth);
            }

            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(viewGroup);

            SceneAdRequest request = new SceneAdRequest(adId);
            request.setActivityEntrance(entrance);
            request.setActivitySource(source);
            adWorker = new AdWorker((Activity) mContext, request, params);
            mAdWorkersForNative.put(adId, adWorker);
        }

        final AdWorker worker = adWorker;
        worker.bindListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // After destroy() the load result is dropped, and the loaded flag stays false.
                if (isDestory) {
                    return;
                }

                mAdLoadedForNative.put(adId, true);
                try {
                    json.put(StringDecoder.decode(""), 1);
                } catch (JSONException e) {
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String jsString;
                    jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }

                // Fetched from the map again rather than using the captured worker, so nothing is
                // attached once the map no longer holds this id.
                AdWorker adWorker = mAdWorkersForNative.get(adId);
                if (adWorker != null) {
                    AdWorkerParams params = adWorker.getWorkerParams();
                    IBaseWebViewContainer container = getContainer();
                    if (container == null) {
                        return;
                    }

                    ViewGroup bannerContainer = container.getBannerContainer();
                    if (bannerContainer == null) {
                        return;
                    }

                    if (params != null) {
                        final ViewGroup viewGroup = params.getBannerContainer();
                        if (viewGroup != null) {
                            // Added only once. Later loads for the same id reuse the frame that is
                            // already attached, keeping its place in the parent.
                            if (viewGroup.getParent() == null) {
                                bannerContainer.addView(viewGroup, initWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            // Views from the previous ad are cleared before showAd fills the frame
                            // again.
                            viewGroup.removeAllViews();

                            // The layout params are not null at this point because the frame has a
                            // parent. Width becomes initWidth px, or MATCH_PARENT when the width
                            // was 0 or absent.
                            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                            layoutParams.width = initWidth > 0 ? initWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                            viewGroup.setLayoutParams(layoutParams);
                            Activity activity = getActivity();
                            adWorker.showAd(activity == null ? (Activity) mContext : activity);
                            // 先移出屏幕外，等测得高度后由前端决定展示位置
                            viewGroup.setVisibility(View.INVISIBLE);
                            // Translating by the screen width plus 100 px moves the frame fully
                            // past the right edge; for example, on a 1080 px wide screen
                            // translationX becomes 1180. An INVISIBLE view is still laid out, so
                            // its height can be measured.
                            viewGroup.animate()
                                    .translationX(ScreenUtils.getScreenWidth() + 100)
                                    .setDuration(0)
                                    .start();
                            // Posted so that reportHeight runs after the current layout pass has
                            // had a chance to size the frame.
                            viewGroup.post(new Runnable() {
                                @Override
                                public void run() {
                                    reportHeight(json, initWidth, viewGroup, adId, webView);
                                }
                            });
                        }
                    }
                }
            }

            // Sends status 9 with the width and height in dp; in this method 9 carries the size
            // report, unlike its reward meaning in loadAdSdk. If the frame has no height yet, a
            // layout-change listener waits and reports once.
            private void reportHeight(JSONObject json,
                                      int initWidth,
                                      ViewGroup viewGroup,
                                      String adId,
                                      WebView webView) {
                try {
                    json.put(StringDecoder.decode(""), 9);
                    json.put(StringDecoder.decode(""), PxUtils.px2dip(initWidth));
                    int height = viewGroup.getHeight();
                    if (height <= 0) {
                        // 尚未完成布局，等待布局变化后再上报高度
                        View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }
                                int layoutHeight = v.getHeight();
                                // Heights of 50 px or less are skipped, and the listener stays
                                // attached until a taller layout arrives. A layout of exactly 50
                                // px is therefore never reported.
                                if (layoutHeight > 50) {
                                    try {
                                        json.put(StringDecoder.decode(""), PxUtils.px2dip(layoutHeight));
                                        if (webView != null) {
                                            String jsString;
                                            jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                                            webView.loadUrl(jsString);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The listener removes itself through the tag, which always
                                    // points at the one currently registered.
                                    Object tag1 = viewGroup.getTag();
                                    if (tag1 instanceof View.OnLayoutChangeListener) {
                                        viewGroup.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag1);
                                        viewGroup.setTag(null);
                                    }
                                }
                            }
                        };

                        // Any listener still pending from an earlier load of this frame is removed
                        // first, so repeated loads replace listeners instead of stacking them.
                        Object tag = viewGroup.getTag();
                        if (tag instanceof View.OnLayoutChangeListener) {
                            viewGroup.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                        }
                        viewGroup.setTag(layoutChangeListener);
                        viewGroup.addOnLayoutChangeListener(layoutChangeListener);
                    } else {
                        json.put(StringDecoder.decode(""), PxUtils.px2dip(height));
                        // If the height is already known, it is reported at once and no listener
                        // is added.
                        if (webView != null) {
                            String jsString;
                            jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                            webView.loadUrl(jsString);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    // Status 3, reported only by script injection, because loadAdView has no
                    // handler to answer.
                    json.put(StringDecoder.decode(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String jsString;
                    jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    // Status 6 does not detach or hide the frame; the page decides what to do
                    // next.
                    json.put(StringDecoder.decode(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String jsString;
                    jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    // Status 4 is written into the same json that was used for the size report, so
                    // the page also sees the width and height fields from earlier.
                    json.put(StringDecoder.decode(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String jsString;
                    jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }
            }

            @Override
            public void onAdFailed(String message) {
                // After destroy() the failure is not reported to the page.
                if (isDestory) {
                    return;
                }

                try {
                    json.put(StringDecoder.decode(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String jsString;
                    jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    // Status 5, injected the same way as the other events.
                    json.put(StringDecoder.decode(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String jsString;
                    jsString = StringDecoder.decode("") + json.toString() + StringDecoder.decode("");
                    webView.loadUrl(jsString);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsString);
                }
            }
        });
        // The load starts only after the listener is bound.
        worker.startLoad();
    }

    /**
     * 展示奖励弹窗
     *
     * @param msg 参数；json
     * @throws Exception
     */
    @JavascriptInterface
    public void showRewardView(JSONObject msg) throws Exception {
        // fastjson maps the message onto the bean. A null message passes null to the container.
        AdModuleExcitationBean excitationBean = null;
        if (msg != null) {
            excitationBean = JSON.parseObject(msg.toString(), AdModuleExcitationBean.class);
        }
        final AdModuleExcitationBean finalExcitationBean = excitationBean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(finalExcitationBean);
            }
        });
    }

    /**
     * 展示退出奖励弹窗
     *
     * @param msg 参数；json
     * @throws Exception
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject msg) throws Exception {
        // Same mapping as showRewardView, but the bean goes to the exit reward view.
        AdModuleExcitationBean excitationBean = null;
        if (msg != null) {
            excitationBean = JSON.parseObject(msg.toString(), AdModuleExcitationBean.class);
        }
        final AdModuleExcitationBean finalExcitationBean = excitationBean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(finalExcitationBean);
            }
        });
    }

    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject msg) throws JSONException {
        // Entrance and source come from a nested object. Without it the path stays empty, and the
        // whole message, or an empty string for null, is passed to the dialog.
        SceneAdPath adPath = new SceneAdPath();
        if (msg != null) {
            JSONObject pathJson = msg.optJSONObject(StringDecoder.decode(""));
            if (pathJson != null) {
                String entrance = pathJson.optString(StringDecoder.decode(""));
                String source = pathJson.optString(StringDecoder.decode(""));
                adPath.setActivityEntrance(entrance);
                adPath.setActivitySource(source);
            }
        }
        AdSdkEntry.showWinningDialog(msg != null ? msg.toString() : "", adPath);
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject msg) throws Exception {
        if (msg == null) {
            return;
        }
    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject msg) throws Exception {

    }

    @JavascriptInterface
    public void toast(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }
        String toastMessage = msg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(toastMessage)) {
            return;
        }

        // Empty text is skipped before posting. The context is checked again on the UI thread
        // because destroy() may have set it to null in the meantime.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }

                ToastUtils.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject msg) throws JSONException {
        // Passes the whole message to the same launch handler that launchSceneSdkPage uses
        // directly.
        AdSdkEntry.handleLaunch(mContext, msg.toString());
    }

    /**
     * H5获取是否开启通知
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        JSONObject result = new JSONObject();
        // Answers 1 when notifications are enabled for the app and 0 otherwise, inside a JSON
        // object.
        boolean isEnable = NotificationSettings.isNotificationEnabled(mContext);
        int enable = isEnable ? 1 : 0;
        result.put(StringDecoder.decode(""), enable);
        handler.complete(result.toString());
    }

    /**
     * H5跳转到原生的推送通知设置界面
     */
    @JavascriptInterface
    public void openNotification(JSONObject jsonObject) throws JSONException {
        // Opens the system notification settings for this app through the helper, using mContext.
        NotificationSettings.openNotificationSettings(mContext);
    }


    /***
     * 调试模式下弹出提示
     * @param jsonObject
     * @throws JSONException
     */
    @JavascriptInterface
    public void openWheelPage(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        // Only shows a toast in debug builds. The handler is never completed.
        if (AdSdkEntry.isDebug()) {
            Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }


    /***
     * 前端请求加载原生广告
     * @param jsonObject
     * @throws Exception
     */
    @JavascriptInterface
    public void loadNativeAdData(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        // Loads native ad material that the page renders itself. If the message cannot be parsed
        // or the platform has no ad source, a fixed reply is completed. Otherwise a loader is
        // stored under a fresh key, and on success the native data, with the key added, is kept
        // and sent to the page wrapped in fixed text. The page must pass that key back to
        // registerNativeAd and nativeAdClick.
        if (jsonObject == null) {
            return;
        }
        final PositionConfigBean.PositionConfigItem config = JSON.parseObject(jsonObject.toString(), PositionConfigBean.PositionConfigItem.class);
        if (config == null) {
            if (handler != null) {
                handler.complete(StringDecoder.decode(""));
            }
            return;
        }

        AdSource adSource = AdSourceManager.requireInstance().getSource(config.getAdPlatform());
        if (adSource == null) {
            if (handler != null) {
                handler.complete(StringDecoder.decode(""));
            }
            return;
        }

        // The key is computed once and captured by the listener, which ties each callback to this
        // loader's map entry.
        String key = createAdConfigKey(config);
        AdLoader adLoader = AdLoaderBuilder.createLoader(getActivity(), adSource, config, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // The loader is looked up through the map rather than a local variable, because
                // the listener is created before createLoader returns.
                AdLoader adLoader = mAdLoaderMap.get(key);
                if (adLoader != null && adLoader.getNativeADData() != null) {
                    NativeAd nativeAd = adLoader.getNativeADData();
                    JSONObject json = nativeAd.toJSONData();
                    try {
                        json.put(StringDecoder.decode(""), key);
                    } catch (JSONException e) {
                    }
                    mNativeADDataMap.put(key, nativeAd);
                    if (handler != null) {
                        handler.complete(StringDecoder.decode("") + json.toString() + StringDecoder.decode(""));
                    }
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (handler != null) {
                    // The failure message is wrapped in fixed text and completes the call. No
                    // loader data is stored.
                    handler.complete(StringDecoder.decode("") + message + StringDecoder.decode(""));
                }
            }
        }, null, config.getAdId());
        SceneAdRequest sceneAdRequest = new SceneAdRequest(config.getAdId());
        adLoader.setSceneAdRequest(sceneAdRequest);
        // Stored before load() so that an onAdLoaded arriving during load() still finds the entry.
        mAdLoaderMap.put(key, adLoader);
        adLoader.load();
    }


    /***
     * 注册原生广告点击区域
     */
    @JavascriptInterface
    public void registerNativeAd(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // The key must be one that loadNativeAdData returned. An unknown key returns without any
        // effect.
        final String key = jsonObject.optString(StringDecoder.decode(""));
        final NativeAd nativeAd = mNativeADDataMap.get(key);
        if (nativeAd == null) {
            return;
        }

        ThreadUtils.runInUIThread(() -> {
            if (getContainer() == null || mContext == null) {
                return;
            }
            // One placeholder View per key acts as the click area. It is registered only once,
            // both on its own and as a list, against the container's native ad group.
            // nativeAdClick later clicks it to trigger the ad's click handling.
            View view = mNativeAdRegViewMap.get(key);
            if (view == null) {
                view = new View(mContext);
                mNativeAdRegViewMap.put(key, view);
                List<View> views = new ArrayList<>();
                views.add(view);
                nativeAd.registerView(getContainer().getNativeAdGroup(), view);
                nativeAd.registerView(getContainer().getNativeAdGroup(), views);
            }
        }, false);

    }

    /***
     * 原生广告点击
     */
    @JavascriptInterface
    public void nativeAdClick(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                //先注册点击事件
                registerNativeAd(jsonObject);
                // The click is performed on the placeholder mapped to the key. A key with no
                // registered view does nothing.
                View view = mNativeAdRegViewMap.get(jsonObject.optString(StringDecoder.decode("")));
                if (view != null) {
                    view.performClick();
                }
            }
        }, false);
    }


    /**
     * 打开注销页面
     *
     * @param msg
     */
    @JavascriptInterface
    public void openLogoutPage(JSONObject msg) {
        // Needs a live container Activity; otherwise nothing happens.
        if (getActivity() != null) {
            AdSdkEntry.openRedirectPage(getActivity());
        }

    }

    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject msg) {
        // Hands the container Activity to the SDK entry; nothing happens when the container is
        // gone.
        if (getActivity() != null) {
            AdSdkEntry.attachActivity(getActivity());
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login(JSONObject msg, CompletionHandler handler) {
        // Starts login through the SDK entry. The handler is never answered.
        if (msg == null) {
            return;
        }

        AdSdkEntry.gotoLogin();
    }

    /**
     * 启动第三方H5页
     *
     * @param msg
     */
    @JavascriptInterface
    public void launchH5(final JSONObject msg) {
        // Joins the URL and description, with fixed surrounding text, into one request string for
        // the external launch helper. The values are inserted exactly as received.
        String url = msg.optString(StringDecoder.decode(""));
        String desc = msg.optString(StringDecoder.decode(""));

        if (getActivity() != null) {
            ExternalLaunchHelper.handleLaunchRequest(getActivity(), StringDecoder.decode("") + url + StringDecoder.decode("") + desc + StringDecoder.decode(""));
        }
    }

    @JavascriptInterface
    public void launchMini(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }

    }

    @JavascriptInterface
    public void launchAppSetting(JSONObject msg) {
        // The Activity check only gates the call. The page opened is this app's own details
        // settings page.
        if (getActivity() != null) {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }

    }

    @JavascriptInterface
    public void launchApp(final JSONObject msg, CompletionHandler handler) {
        // Answers status 0 for a missing message or an empty package name, and otherwise 1 or 0
        // from the launch attempt. Unlike isAppInstall, every path completes the handler.
        JSONObject result = new JSONObject();
        if (msg == null) {
            try {
                result.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }

        String packageName = msg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            try {
                result.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            handler.complete(result.toString());
            return;
        }

        int status = AppUtils.launchApp(mContext, packageName) ? 1 : 0;
        try {
            result.put(StringDecoder.decode(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /***
     * 直接上报活动曝光信息
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject msg) {
        // Records an activity exposure with the ad id and entrance through the statistics manager.
        // After destroy() it returns early because mContext is then null.
        if (mContext == null) {
            return;
        }

        String adId = msg.optString(StringDecoder.decode(""));
        String entrance = msg.optString(StringDecoder.decode(""));
        AdStatisticsManager.getInstance(mContext).trackActivityShow(adId, entrance);
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject msg) throws JSONException {
        // Overrides the SDK channel with the value from the page. A missing field passes an empty
        // string.
        String channel = msg.optString(StringDecoder.decode(""));
        AdSdkEntry.setChannelOverride(channel);
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject msg) throws JSONException {

    }

}
