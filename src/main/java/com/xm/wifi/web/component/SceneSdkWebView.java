/*
 * Hosts a pull-to-refresh web view in a layout with a loading view, an error view, a banner area
 * and a reward view that is inflated on first use, and drives each page load through them.
 * Inflation calls onFinishInflate, which registers for EventBus events, finds the child views,
 * wires the WebView clients, and then creates the main-thread handler and timeout task. loadPage
 * arms the timeout only when that setup has already run. loadPage resets the per-load flags, shows
 * the loading page, posts a 30-second timeout and loads firstUrl, either through WebViewHelper
 * with a JSON parameter object or directly with extra headers. The chrome client's first
 * full-progress callback and the timeout task both choose which of the web, refresh and error
 * views to show, using the shared loadError, timedOut and pageComplete flags. release tears down
 * the views, listeners, pending callbacks and the EventBus registration.
 */
package com.xm.wifi.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.ProgressWebChromeClient;
import com.xm.ark.adcore.web.WebLoadListener;
import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.wifi.R;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DeviceInfoJson;
import unnamed.UserIdChangeEvent;
import unnamed.NamedValue;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;

public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, ProgressWebChromeClient.ContainerCallback {

    protected final String simpleName = getClass().getSimpleName();
    /**
     * Delay before the timeout task shows the error view: 30 × 1000 = 30000 ms after loadPage
     * posts it.
     */
    protected final long timeoutMillis = 30 * 1000L;
    /**
     * Set by main-frame errors, a missing network during progress, or the timeout. refreshPage
     * reads it to choose between a full reload and an in-page script.
     */
    protected boolean loadError = false;
    protected Runnable timeoutTask;
    /**
     * Set only by the timeout task. The next full-progress callback consumes it, so a page that
     * finishes after the timeout leaves the error view in place.
     */
    protected boolean timedOut = false;
    protected Handler mainHandler;
    /**
     * Passed to WebViewHelper.initSettings and taken from the SDK debug flag when the view is
     * constructed.
     */
    protected boolean trackingEnabled = AdSdkEntry.isDebug();
    protected ObservableWebView webView;
    protected CommonPullToRefreshWebView refreshWebView;
    protected SceneSdkBaseWebInterface webInterface;
    protected String firstUrl;
    protected boolean reloadWhenLogin;

    protected boolean loaded = false;
    private boolean backPressEnabled;
    /**
     * When true, loadPage adds device info and the SDK request header to both the JSON parameters
     * and the header map.
     */
    protected boolean sendDeviceInfo = true;
    protected CommonPageLoading loadingView;
    protected CommonErrorView errorView;
    private String extraData;
    private ViewGroup bannerContainer;
    ViewGroup nativeAdGroup;
    /**
     * Starts true, so loadPage passes its parameters through WebViewHelper.loadUrlWithParams.
     * loadUrl sets it to false, and nothing here sets it back.
     */
    private boolean useJsBridge = true;
    /**
     * Kept so initWebView can apply a callback that was set before the WebView existed.
     */
    private ObservableWebView.OnScrollChangedCallback scrollCallback;
    /**
     * Marks that this load's first full-progress callback has been handled. Later callbacks at 100
     * skip the completion branch.
     */
    private boolean pageComplete = false;
    protected boolean resumeOnPauseEnabled = true;
    private ProgressWebChromeClient.ContainerCallback fileChooserCallback;
    private WebLoadListener cusWebLoadListener;
    /**
     * One-shot guard for the load-time event in onProgressChanged. loadPage and in-WebView
     * navigations reset it.
     */
    private boolean loadTimeReported = false;
    private long loadStartTime;
    /**
     * One-shot guard for reportPageLoad, reset at the same points as loadTimeReported.
     */
    private boolean statsReported = false;
    private DayRewardFloatView rewardFloatView;
    private RefreshCompleteListener refreshProxyListener;
    private PageLoadListener loadListener;
    private SceneAdPath adPath = null;
    /**
     * Updated by onWebNotifyEvent. While false, onWebMessageEvent does not forward messages into
     * this page.
     */
    private boolean notifyMatched = true;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Records elapsed time since loadStartTime, the current URL and the success flag, at most once
     * per load. Whichever of onPageFinished (true) or an error callback (false) runs first wins.
     * For example, a failing image reports false, and the later onPageFinished is then ignored.
     */
    private void reportPageLoad(WebView view, boolean hasSuccess) {
        if (!statsReported) {
            statsReported = true;
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), System.currentTimeMillis() - loadStartTime);
            map.put(StringDecoder.decode(""), view.getUrl());
            map.put(StringDecoder.decode(""), hasSuccess);
            AdStatisticsManager.getInstance(getContext()).trackMapEvent(StringDecoder.decode(""), map);
        }
    }

    /**
     * Rebinds the JavaScript interface with this container as its target. Like bindWebInterface,
     * it does nothing once the WebView is gone.
     */
    public void resetWebInterface() {
        bindWebInterface(null);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressEnabled = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        resumeOnPauseEnabled = enable;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshWebView != null) {
            refreshWebView.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event != null && webView != null && event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingView);
    }

    /**
     * The return value tells the caller whether the press was consumed. When it is, a script in
     * the page handles it instead.
     */
    public boolean onBackPressed() {
        if (backPressEnabled) {
            WebViewHelper.loadJavascript(webView, StringDecoder.decode(""));
        }
        return backPressEnabled;
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    /**
     * Clearing each reference makes the null checks elsewhere skip work after teardown. Removing
     * all handler callbacks drops any pending timeout before the handler is discarded, so it
     * cannot fire on released views.
     */
    public void release() {
        if (refreshWebView != null) {
            refreshWebView.finishRefresh();
            refreshWebView.clearAnimation();
            refreshWebView = null;
        }
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        timeoutTask = null;
        EventBusUtil.unregister(this);
    }

    protected void showRefreshView() {
        ViewUtils.show(refreshWebView);
    }

    @Override
    public void setActionButtons(String actionButtons) {

    }

    /**
     * A null container binds this view as the interface's target. Any other container receives the
     * page's calls instead. Without a WebView nothing is bound.
     */
    public void bindWebInterface(IBaseWebViewContainer iBaseWebViewContainer) {
        if (webView == null) {
            return;
        }
        if (iBaseWebViewContainer == null) {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, iBaseWebViewContainer);
        }
        webView.setJavascriptInterface(webInterface);
    }

    /**
     * Runs a page script only when lifecycle forwarding is enabled. The same flag gates onResume.
     */
    public void onPause() {
        if (resumeOnPauseEnabled) {
            WebViewHelper.loadJavascript(webView, StringDecoder.decode(""));

        }
    }

    /**
     * Needs refreshWebView from findViews. It takes the inner WebView and turns off overscroll (2
     * is View.OVER_SCROLL_NEVER).
     */
    protected void initWebView() {
        webView = refreshWebView.getRefreshableView();
        webView.setOverScrollMode(2);
        WebViewHelper.initSettings(getContext(), webView, trackingEnabled);

        webView.setWebChromeClient(new ProgressWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress below 100, or any callback after completion, only checks the network.
                // Example: 40 checks the network, the first 100 runs completion, and a second 100
                // just checks the network again.
                if (pageComplete || i < 100) {
                    if (!Machine.isNetworkOK(getContext())) {
                        loadError = true;
                    }
                } else {
                    // The load listener and refresh completion are notified even when the timeout
                    // already fired. Only the view switching below is skipped in that case.
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    pageComplete = true;
                    if (!loadError) {
                        loaded = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshView();
                        // The error flag is cleared once the error view is shown. A later
                        // refreshPage then runs the in-page script rather than a full reload.
                        loadError = false;
                    }
                    // A completed load cancels the pending timeout so it cannot replace the shown
                    // page with the error view.
                    if (mainHandler != null && timeoutTask != null) {
                        mainHandler.removeCallbacks(timeoutTask);
                    }
                    if (cusWebLoadListener != null) {
                        cusWebLoadListener.onComplete();
                    }
                    if (!loadTimeReported) {
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), System.currentTimeMillis() - loadStartTime);
                        map.put(StringDecoder.decode(""), webView.getUrl());
                        AdStatisticsManager.getInstance(getContext()).trackMapEvent(StringDecoder.decode(""), map);
                        loadTimeReported = true;
                    }
                }
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onProgressChanged(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onReceivedTitle(str);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                reportPageLoad(webView, true);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // Each navigation starts with clean flags, so an error from a previous page does
                // not carry over.
                loadError = false;
                loaded = false;
                pageComplete = false;
                StringDecoder.decode("");
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
                // On M and above, the request-based overload below sets the flag, and only for the
                // main frame. This overload sets it only on older releases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadError = true;
                    StringDecoder.decode("");
                }
                reportPageLoad(webView, false);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the load on any certificate error, so such a page never displays.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs the helper handles itself are consumed without navigating.
                if (WebViewHelper.interceptUrl(getContext(), url)) {
                    return true;
                }
                loaded = false;
                loadError = false;
                // Sends the page being left as a header value. It then loads the new URL in this
                // WebView and resets the per-load guards and start time. Returning true stops the
                // WebView from also navigating on its own.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put(StringDecoder.decode(""), webView.getUrl());
                webView.loadUrl(url, extraHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, extraHeaders);
                loadTimeReported = false;
                statsReported = false;
                pageComplete = false;
                loadStartTime = System.currentTimeMillis();
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onOverrideUrlLoading(url);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only main-frame failures flag the load as failed. Sub-resource errors still
                // report a failed load if they come first.
                if (request.isForMainFrame()) {
                    loadError = true;
                    StringDecoder.decode("");
                }
                reportPageLoad(webView, false);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String s1, String s2, String s3, long l) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
                String name = "";
                if (url != null) {
                    String[] spliteds = url.split(StringDecoder.decode(""));
                    for (String split : spliteds) {
                        if (!TextUtils.isEmpty(split) && split.contains(StringDecoder.decode(""))) {
                            name = split.substring(0, split.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                            break;
                        }
                    }
                }
                // Fallback to the content disposition: the name starts nine characters after where
                // the decoded marker begins, or stays empty if the marker is absent.
                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(s2)) {
                    int index = -1;
                    String splitName = (index = s2.indexOf(StringDecoder.decode(""))) >= 0 ? s2.substring(index + 9) : "";
                    name = splitName;
                }

                // A decoding failure keeps the undecoded name.
                try {
                    name = URLDecoder.decode(name, StringDecoder.decode(""));
                } catch (Exception e) {
                }

                // A null URL gives an empty host in the message rather than a parse.
                String host = url != null ? Uri.parse(url).getHost() : "";
                dialog.setTitleText(StringDecoder.decode(""));
                dialog.setMessageText(String.format(StringDecoder.decode(""), host,
                        !TextUtils.isEmpty(name) ? StringDecoder.decode("") + name + StringDecoder.decode("") : ""));
                dialog.setConfirmText(StringDecoder.decode(""));
                dialog.setCancelText(StringDecoder.decode(""));

                final String finalName = name;
                dialog.setButtonListener(new CommonConfirmDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Download failures, including a missing web interface after release, are
                        // swallowed. The dialog is dismissed either way.
                        try {
                            webInterface.downloadFile(url, finalName);
                        } catch (Exception e) {
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        webView.setOnScrollChangedCallback(scrollCallback);
        // Pull-to-refresh goes through refreshPage, which reloads fully only after an error.
        refreshWebView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (webView != null) {
                    refreshPage();
                }
            }
        });
    }

    /**
     * Order matters: initWebView reads refreshWebView, so the lookups come first. Pull-to-refresh
     * and load-more both start disabled.
     */
    protected void findViews() {
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(view -> onRetryClick(view));
        loadingView = findViewById(R.id.page_loading);
        refreshWebView = findViewById(R.id.share_order_webView);
        refreshWebView.setEnableLoadMore(false);
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);
        initWebView();
    }

    protected JSONObject getPostData() {
        return null;
    }

    /**
     * Posts a notify event carrying this interface's unique flag through WebViewHelper, then runs
     * the resume script when forwarding is enabled.
     */
    public void onResume() {
        if (webInterface != null) {
            WebViewHelper.postNotifyEvent(0, webInterface.getUniqueFlag());
        }
        if (resumeOnPauseEnabled) {
            WebViewHelper.loadJavascript(webView, StringDecoder.decode(""));
        }
    }

    /**
     * The per-load guards and start time are reset even when the WebView or interface is missing.
     * In that case the load is skipped, but the URL event below is still tracked.
     */
    protected void loadPage() {
        loadTimeReported = false;
        statsReported = false;
        pageComplete = false;
        timedOut = false;
        loadStartTime = System.currentTimeMillis();
        if (webView != null && webInterface != null) {
            loaded = false;
            loadError = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // Removing before posting keeps at most one timeout pending across repeated loads.
            if (mainHandler != null && timeoutTask != null) {
                mainHandler.removeCallbacks(timeoutTask);
                mainHandler.postDelayed(timeoutTask, timeoutMillis);
            }
            try {
                JSONObject jSONObject = new JSONObject();
                Map<String, String> extraMap = new HashMap<>();
                if (adPath != null) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    jSONObject2.put(StringDecoder.decode(""), adPath.getActivitySource());
                    jSONObject.put(StringDecoder.decode(""), jSONObject2);
                    extraMap.put(StringDecoder.decode(""), jSONObject2.toString());
                }

                if (sendDeviceInfo) {
                    JSONObject jSONObject2 = DeviceInfoJson.create(getContext());
                    jSONObject.put(StringDecoder.decode(""), jSONObject2);
                    extraMap.put(StringDecoder.decode(""), jSONObject2.toString());
                    jSONObject.put(StringDecoder.decode(""), AdSdkEntry.buildRequestHeader());
                    extraMap.put(StringDecoder.decode(""), AdSdkEntry.buildRequestHeader().toString());
                }
                // Keys from extraData are merged last and override same-named keys, but only in
                // the JSON object, not in the header map. Malformed JSON throws, the catch skips
                // the load, and the loading page stays until the timeout shows the error view.
                if (extraData != null && !TextUtils.isEmpty(extraData)) {
                    JSONObject xtraDataJson = new JSONObject(extraData);
                    Iterator<String> keys = xtraDataJson.keys();
                    while (keys.hasNext()) {
                        String str = keys.next();
                        Object value = xtraDataJson.get(str);
                        jSONObject.put(str, value);
                    }
                }

                if (useJsBridge) {
                    WebViewHelper.loadUrlWithParams(webView, firstUrl, jSONObject);
                } else {
                    String data = jSONObject.toString();
                    // In direct mode, headers are sent only when the parameter object's string is
                    // non-empty and differs from the decoded comparison value. Otherwise the URL
                    // loads bare.
                    if (TextUtils.isEmpty(data) || data.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, extraMap);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, extraMap);
                    }

                }
            } catch (Exception e) {
            }
        }
        if (firstUrl != null) {
            Map<String, Object> extremeParam = new HashMap<>();
            extremeParam.put(StringDecoder.decode(""), firstUrl);
            AdStatisticsManager.getInstance(getContext()).trackMapEvent(StringDecoder.decode(""), extremeParam);
        }
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    @Override
    protected void onFinishInflate() {
        // Register, look up views, then create the handler and timeout. The handler must exist
        // before loadPage can arm the timeout.
        super.onFinishInflate();
        EventBusUtil.register(this);
        findViews();
        initialize();
    }

    @Override
    public void onRefreshComplete() {
        if (refreshWebView != null) {
            refreshWebView.finishRefresh();
        }
        RefreshCompleteListener refreshCompleteListener = refreshProxyListener;
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent webMessageEvent) {
        // Forwards a message to the page only while the last notify event matched this view, and
        // only for events whose what is 0. The page script is built from a decoded function name
        // plus the value and name.
        if (notifyMatched && webMessageEvent != null && webView != null &&
                webMessageEvent.getWhat() == 0) {
            NamedValue namedValue = webMessageEvent.getData();
            String name = StringDecoder.decode("") + namedValue.getName();
            WebViewHelper.loadJavascript(webView,
                    WebViewHelper.buildScript(StringDecoder.decode(""), namedValue.getValue(), namedValue.getName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent webNotifyEvent) {
        // Compares the event's data with this interface's unique flag. Example: a flag of A
        // against data B sets notifyMatched to false and mutes message forwarding. Missing data or
        // no interface counts as a match.
        if (webNotifyEvent != null && webView != null && webNotifyEvent.getWhat() == 0) {
            String vf = "";
            if (webInterface != null && webNotifyEvent.getData() != null) {
                vf = webInterface.getUniqueFlag();
                notifyMatched = vf.equals(webNotifyEvent.getData());
            } else {
                notifyMatched = true;
            }
            String name = StringDecoder.decode("") + vf + StringDecoder.decode("") + notifyMatched;
        }
    }

    /**
     * After a failed load this reloads everything. Otherwise it asks the page to refresh itself
     * through a script.
     */
    public void refreshPage() {
        if (webView != null) {
            if (loadError) {
                loadPage();
            } else {
                WebViewHelper.loadJavascript(webView, StringDecoder.decode(""));
            }
        }
    }

    /**
     * Switches to direct loading with headers for this and every later loadPage, including retries
     * and reload.
     */
    public void loadUrl(String str, boolean showDeviceInfo) {
        useJsBridge = false;
        firstUrl = str;
        sendDeviceInfo = showDeviceInfo;
        loadPage();
    }

    /**
     * Calls the single-argument method of ObservableWebView, so it needs a live WebView, before
     * release.
     */
    public void addJavascriptInterface(Object object) {
        webView.addJavascriptInterface(object);
    }

    private void initHandler() {
        // Bound to the main looper so the timeout task runs on the UI thread and can change views.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    protected void initTimeoutTask() {
        // Sets both flags so the later completion callback leaves the error view up, and so
        // refreshPage does a full reload.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (refreshWebView != null) {
                    refreshWebView.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    private void initialize() {
        initHandler();
        initTimeoutTask();
    }

    protected void hideRefreshView() {
        ViewUtils.hide(refreshWebView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String str) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(valueCallback, str);
        }
    }

    @Override
    public void pullToRefresh() {
        // Starts the refresh layout's refresh programmatically, if the layout still exists.
        if (refreshWebView != null) {
            refreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        loadPage();
    }

    public void setAdPath(SceneAdPath sceneAdPath) {
        adPath = sceneAdPath;
    }

    public void setCusWebLoadListener(WebLoadListener listener) {
        cusWebLoadListener = listener;
    }

    public void setFileChooserCallBack(ProgressWebChromeClient.ContainerCallback callBack) {
        fileChooserCallback = callBack;
    }

    public void setLoadListener(PageLoadListener pageLoadListener) {
        loadListener = pageLoadListener;
    }

    public void setOnRefreshProxyListener(RefreshCompleteListener refreshCompleteListener) {
        refreshProxyListener = refreshCompleteListener;
    }

    /**
     * Applied now if the WebView exists, and kept for initWebView otherwise.
     */
    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback callback) {
        scrollCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(callback);
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean adModuleExcitationBean) {
        if (adModuleExcitationBean == null) {
            return;
        }
        new DayRewardExitTipDialog(getActivity()).showReward(adModuleExcitationBean);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> valueCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(valueCallback);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingView);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean adModuleExcitationBean) {
        // The stub is inflated once and the result cached, because the stub is replaced by its
        // layout after inflation and cannot be found again by the same id.
        if (rewardFloatView == null) {
            rewardFloatView = (DayRewardFloatView) ((ViewStub) findViewById(R.id.day_reward_container)).inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(adModuleExcitationBean);
    }

    @Override
    public void updateTipStatus(int i) {

    }

    /**
     * Called at the first full progress of a load, including one that finishes after the timeout.
     */
    public interface PageLoadListener {
        void onLoaded();
    }

    /**
     * Notified each time onRefreshComplete runs, whether or not a refresh was in progress.
     */
    public interface RefreshCompleteListener {
        void onComplete();
    }
}
