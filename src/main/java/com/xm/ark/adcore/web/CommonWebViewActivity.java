/*
 * Hosts a single web page in a WebView whose look and behaviour come from Intent extras. onCreate
 * runs readIntent first, then creates the main-thread handler with its timeout and progress-hide
 * tasks, then initView, and only then reloadPage, which needs all of these to load the start url
 * and arm a 30-second timeout. The chrome client, the WebViewClient, the timeout task and
 * reloadPage share the load flags hasError, pageLoaded, loadCompleted and timeoutReached, and use
 * them to choose between showing the page and the error view. As the IBaseWebViewContainer, the
 * activity also lets page script control back handling, refresh, action-bar buttons, reward views
 * and tips, and it routes file-chooser requests through permission, gallery and onActivityResult.
 * Event-bus subscribers reload the page after a login change and forward messages only to the page
 * whose interface flag was last announced.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.utils.common.DelayedTrigger;
import com.xm.ark.adcore.utils.common.SoftKeyboardFixer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.ImageFileUtils;
import com.xm.ark.utils.PxUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionHelper2;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdListenerAdapter;
import unnamed.CloseListener;
import unnamed.HdAdManager;
import unnamed.LaunchDayTracker;
import unnamed.NamedValue;
import unnamed.OnRefreshListener;
import unnamed.PendingRequestHolder;
import unnamed.RefreshLayout;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;

/**
 * Each instance shows one page. Most fields below are filled by readIntent and read later by
 * initView and reloadPage, so readIntent must run before either of them.
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, ProgressWebChromeClient.ContainerCallback {

    /**
     * url is the start page that reloadPage loads, and its host is the reference that
     * isStartPageHost compares against. A non-empty title also forces the action bar on and blocks
     * page titles from replacing it.
     */
    protected String title,
            url;

    protected CommonActionBar actionBar;
    /**
     * When true, both reloadPage and shouldOverrideUrlLoading pass the JSON header to
     * WebViewHelper.loadUrlWithParams instead of sending HTTP headers through loadUrl.
     */
    protected boolean useCustomLoad;

    private IconImageView menuImageView;
    /** 设置窗口样式 0 默认 1 透明 */
    protected int pageStyle;
    /** 下一步指引 */
    protected boolean guideBarEnabled;
    /** 关闭与返回按钮的点击事件 */
    private View.OnClickListener closeClickListener, backClickListener;

    protected String pageTag;

    /**
     * Set from the intent or by enableOnBackPressed. When it is true and the page loaded without
     * error, both the hardware back key and the action-bar back button run a script in the page
     * instead of closing the activity.
     */
    protected boolean backPressEnabled;

    /**
     * When true, onPause and onResume each inject a script into the page. Set from the intent or
     * by enableOnResumeOnPause.
     */
    protected boolean reloadOnResume;
    /** 是否全屏 */
    protected boolean fullScreen;
    /** 是否显示标题栏 */
    protected boolean actionBarEnabled;
    /** 额外参数(JSON) */
    protected String extraParams;
    /** 返回键时在网页内后退 */
    protected boolean goBackInWeb;

    protected String pageSource;
    /** 页面加载完成后追加的参数 */
    protected String appendQuery;

    /**
     * Read by handleUserIdChangeEvent, which reloads the page on an event whose what is 1 only
     * while this is true.
     */
    protected boolean reloadWhenLogin;
    /** 自定义js交互类类名 */
    protected String jsInterfaceClass;

    /**
     * Main-looper handler for timeoutTask and hideProgressTask. onDestroy sets it to null, which
     * is why every post and remove site checks it first.
     */
    private Handler mainHandler;
    private Runnable timeoutTask, hideProgressTask;

    /**
     * hasError is set by the client error callbacks, by the offline check and by the timeout, and
     * it decides the branch taken at 100% progress. pageLoaded becomes true only after a full load
     * without error and gates the back-key script. timeoutReached makes the first 100% progress
     * after a timeout be ignored.
     */
    private boolean hasError, pageLoaded, timeoutReached;
    private boolean loadStarted;
    private boolean reloadFlag;
    /**
     * Lets the 100% branch of onProgressChanged run only once per load. It is reset on page start,
     * on each overridden navigation and in reloadPage.
     */
    private boolean loadCompleted;

    /**
     * onWebMessageEvent forwards messages only while this is true. onWebNotifyEvent sets it to
     * true only when the announced id matches this page's interface flag.
     */
    private boolean webMessageEnabled = true;

    /** 进度条 */
    private ProgressBar progressBar;

    private long lastLoadTime;

    private TextView outerTitleView;

    /**
     * Path relative to external storage where a camera shot is expected. onActivityResult reads it
     * for request code 10001.
     */
    private String cameraFilePath;

    /**
     * Callback for the single-Uri file chooser. onActivityResult answers it with the picked image,
     * or with null on failure or cancel.
     */
    private ValueCallback<Uri> fileUploadCallback;

    /**
     * Callback for the Uri-array file chooser. When both callbacks are set, the single-Uri one
     * above is served first after a successful pick.
     */
    private ValueCallback<Uri[]> fileUploadCallbacks;

    private SoftKeyboardFixer keyboardFixer;

    /**
     * Both values go through Color.parseColor. readIntent overwrites them with possibly null
     * extras, and a null or malformed value throws inside the try and falls back to the decoded
     * default colour.
     */
    private String statusBarColor = StringDecoder.getString(""),
            titleColor = StringDecoder.getString("");
    //状态栏不透明
    private boolean statusBarOpaque = true;

    //后退图标
    private ImageView backButton;

    /**
     * Chooses between the black and the white back icon resource in initView.
     */
    private boolean blackBackIcon = true;
    //关闭图标
    private ImageView closeButton;

    /**
     * Gates initTaskView and the navigation counting in onPageLoading.
     */
    private boolean taskViewEnabled;
    // 任务小红点
    private WebTaskView webTaskView;
    //任务小红点显示
    private boolean taskViewShown;
    // 扩展信息设置
    protected boolean addPheadInfo = true;

    /**
     * 接口回调JavasScriptInterface
     **/
    private SceneSdkBaseWebInterface jsInterface;
    // 下拉刷新组件
    private CommonPullToRefreshWebView pullToRefreshWebView;
    //页面加载
    private CommonPageLoading loadingPage;
    //标题栏下面的引导栏
    private View guideBar;
    //WebView
    private ObservableWebView webView;
    //错误提示view
    private CommonErrorView errorView;
    //右上角菜单按钮
    private ActionBarButtonController actionBarButtonController;

    private HashMap<String, String> extraHeaders = new HashMap<>();

    /**
     * elapsedRealtime of the previous scroll event. At its initial 0 the first gap is large, so
     * the first scroll adds no progress.
     */
    private long lastScrollTime = 0L;

    //弹窗添加的广告窗口
    private ViewGroup adContainer;

    //浮窗任务
    private DayRewardFloatView rewardFloatView;

    /**
     * The pageStyle value that is treated as a transparent page.
     */
    private final int defaultPage = 1;

    /**
     * Passed to WebViewHelper.initSettings when the web view is configured.
     */
    private final boolean debugMode = AdSdkEntry.isDebug();

    private final String className = getClass().getSimpleName();

    /**
     * Delay before timeoutTask fires after reloadPage arms it: 30 × 1000 = 30000 ms.
     */
    private final long timeoutMillis = 30 * 1000;

    //能量提示
    private View energyTipView;

    //关闭提示
    private View closeTipView;

    /**
     * Taken from PendingRequestHolder at the end of onCreate and notified from finish.
     */
    private CloseListener closeListener;

    /** 原生广告容器 */
    private ViewGroup nativeAdGroup;
    /** 广告路径记录 */
    private SceneAdPath adPath;

    /**
     * Requires setContentView and readIntent to have run. It configures the bars, then the error,
     * loading and refresh views, then the WebView with its JS interface, settings, clients and
     * download listener, and finally the progress bar and ad containers.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {

        actionBar = findViewById(R.id.actionbar);

        // applyStatusBarColor paints actionBar, so actionBar must be assigned above first.
        applyStatusBarColor();

        actionBar.setTitle(title);

        int titleColorInt;

        // A null or malformed titleColor makes parseColor throw, and the decoded fallback colour
        // is used instead.
        try {
            titleColorInt = Color.parseColor(titleColor);
        } catch (Exception e) {
            titleColorInt = Color.parseColor(StringDecoder.getString(""));
        }

        actionBar.getTitle().setTextColor(titleColorInt);

        actionBar.getMenu().setTextColor(titleColorInt);

        actionBar.getBackButton().setImageResource(blackBackIcon ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);

        // A long press on the title copies the device's Android ID (see onTitleLongClick).
        actionBar.getTitle().setOnLongClickListener(v -> onTitleLongClick(v));

        actionBar.setBackButtonOnClickListener(v -> onBackButtonClick(v));

        // Must run before the outer back and close buttons below read backClickListener and
        // closeClickListener. Otherwise null listeners would be attached.
        setupClickListeners();

        guideBar = findViewById(R.id.webview_guide_bar);

        //初始化旧的状态栏后退按钮
        outerTitleView = findViewById(R.id.outter_webview_title);
        outerTitleView.setText(title);

        backButton = findViewById(R.id.outter_webview_back_bt);
        backButton.setOnClickListener(backClickListener);

        closeButton = findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);

        // 初始化右上角的菜单按钮
        menuImageView = findViewById(R.id.menu_img);
        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击不做处理
            }
        });

        // 标题设置
        if (!TextUtils.isEmpty(title)) {
            actionBarEnabled = true;
        }

        // Full screen hides both bars. Otherwise the action bar shows only when it is enabled and
        // the guide bar is not, and the guide bar shows whenever it is enabled. For example, with
        // both enabled, the action bar is hidden and the guide bar is shown.
        if (fullScreen) {
            // 全屏,隐藏标题栏和引导栏
            hideActionBar();
            hideGuideBar();
            //WebView布局View
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            //需要显示标题栏且不显示引导栏
            if (actionBarEnabled && !guideBarEnabled) {
                showActionBar();
            } else {
                hideActionBar();
            }
            //显示新手引导栏时
            if (guideBarEnabled) {
                showGuideBar();
            } else {
                hideGuideBar();
            }
        }

        // 加载错误
        errorView = (CommonErrorView) findViewById(R.id.no_data_view);
        // 重新加载
        errorView.setRefrshBtClickListner(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        // 加载进度
        loadingPage = (CommonPageLoading) findViewById(R.id.page_loading);

        //webViewContainer
        pullToRefreshWebView = (CommonPullToRefreshWebView) findViewById(R.id.webView);
        // Pull-to-refresh starts off; page script can turn it on through enablePullToRefresh.
        enablePullToRefresh(false);
        pullToRefreshWebView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshWebView();
            }
        });
        webView = pullToRefreshWebView.getRefreshableView();
        // Transparent page: the container and the web view get transparent colours, and the
        // background alpha is set to 0.
        if (pageStyle == defaultPage) {
            pullToRefreshWebView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Needs webView from the line above; initJsInterface returns early when it is null.
        initJsInterface();
        WebViewHelper.initSettings(getApplicationContext(), webView, debugMode);
        // WebView 设置
        ProgressWebChromeClient progressWebChromeClient = new ProgressWebChromeClient(this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
                // 如果出现超时任务，结束后续流程
                if (!loadCompleted && newProgress >= 100) {
                    if (timeoutReached) {
                        timeoutReached = false;
                        return;
                    }
                    loadCompleted = true;

                    // Success path. It hides the loading and error views and reapplies the same
                    // bar-visibility rules as initView, because a reload may have shown the action
                    // bar. It then reveals the web view and syncs the close button with the
                    // history.
                    if (!hasError) {
                        pageLoaded = true;
                        hideLoadingPage();
                        hideErrorView();
                        if (fullScreen) {
                            hideActionBar();
                            hideGuideBar();

                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            //需要显示标题栏且不显示引导栏
                            if (actionBarEnabled && !guideBarEnabled) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }
                            //需要显示guideBar时
                            if (guideBarEnabled) {
                                showGuideBar();
                            } else {
                                hideGuideBar();
                            }
                        }
                        showWebView();
                        updateCloseButton();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();
                        hasError = false;
                    }
                    // The load has ended either way, so the pending timeout must not fire later
                    // and replace the shown page with the error view.
                    if (mainHandler != null && timeoutTask != null) {
                        mainHandler.removeCallbacks(timeoutTask);
                    }
                } else {
                    //加载进度未满100
                    //网络状态判断
                    if (!Machine.isNetworkOK(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title_str) {
                super.onReceivedTitle(view, title_str);

                // The page title is used only when the intent gave no title, so an intent title is
                // never replaced.
                if (TextUtils.isEmpty(title)) {
                    outerTitleView.setText(title_str == null ? "" : title_str);
                    actionBar.setTitle(title_str == null ? "" : title_str);
                }
            }
        };

        webView.setWebChromeClient(progressWebChromeClient);

        // Handles every navigation itself so that headers can be attached, resets the load flags
        // when a page starts, and records only main-frame errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 链接追加参数（只对本页面所在的域名）
                if (!TextUtils.isEmpty(appendQuery) && isStartPageHost(url)) {
                    String append_url = "";
                    append_url += StringDecoder.getString("") + AdSdkEntry.buildRequestHeader().toString().replace(StringDecoder.getString(""), StringDecoder.getString("")) + StringDecoder.getString("");
                    append_url += StringDecoder.getString("");
                    append_url += StringDecoder.getString("") + appendQuery + StringDecoder.getString("");
                    append_url += StringDecoder.getString("");
                    append_url += StringDecoder.getString("");
                    append_url = StringDecoder.getString("") + append_url;
                    view.loadUrl(append_url);
                    // Each loadUrl in this class is followed by the matching
                    // SensorsDataAutoTrackHelper.loadUrl2 call with the same arguments.
                    SensorsDataAutoTrackHelper.loadUrl2(view, append_url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A new page is starting, so the previous result is discarded and the 100% branch
                // is allowed to run again.
                hasError = false;
                pageLoaded = false;
                loadCompleted = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Before Android M, only this legacy callback reports errors. From M on, the
                // request-based overload below decides, and it counts only main-frame failures, so
                // a broken image does not bring up the error view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    hasError = true;
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Runs before the intercept check, so the task view counts navigations even to
                // links that WebViewHelper consumes.
                onPageLoading(view, url);

                // 由WebViewHelper处理的链接不再继续加载
                if (WebViewHelper.interceptUrl(CommonWebViewActivity.this, url)) {
                    return true;
                }

                pageLoaded = false;
                hasError = false;

                //组装phead信息及扩展参数
                try {
                    JSONObject header = new JSONObject();

                    HashMap<String, String> additionalHttpHeaders = new HashMap<>();

                    // 设备与用户信息只带给本页面所在的域名
                    if (addPheadInfo && isStartPageHost(url)) {

                        JSONObject pheadJson = NetSeverUtils.getPheadJson(getApplicationContext());

                        pheadJson.put(StringDecoder.getString(""), AdSdkEntry.getLogoutUiStyle().toString());

                        header.put(StringDecoder.getString(""), pheadJson);

                        additionalHttpHeaders.put(StringDecoder.getString(""), pheadJson.toString());

                        header.put(StringDecoder.getString(""), AdSdkEntry.buildRequestHeader());

                        additionalHttpHeaders.put(StringDecoder.getString(""), AdSdkEntry.buildRequestHeader().toString());

                    }

                    // Extra intent parameters are merged into the JSON header only, overwriting
                    // entries with the same key. They reach the server only through the
                    // custom-load path; in the other path they just affect the emptiness check
                    // below.
                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        //获取扩展参数信息(网页内或页面初始)
                        JSONObject extraParamsJson = new JSONObject(extraParams);
                        Iterator<String> it = extraParamsJson.keys(); // JSONObject里面的key
                        while (it.hasNext()) {
                            String key = it.next();
                            header.put(key, extraParamsJson.get(key));
                        }
                    }

                    if (useCustomLoad) {
                        WebViewHelper.loadUrlWithParams(view, url, header);
                    } else {
                        // When the JSON header is empty or equals the decoded literal, the url is
                        // loaded without extra headers. Otherwise the HTTP header map built above
                        // is sent.
                        String appVersion = header.toString();
                        if (TextUtils.isEmpty(appVersion) || appVersion.equals(StringDecoder.getString(""))) {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        } else {
                            view.loadUrl(url, additionalHttpHeaders);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, additionalHttpHeaders);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marks a fresh navigation: load markers are cleared and lastLoadTime is stamped.
                loadStarted = false;
                reloadFlag = false;
                loadCompleted = false;
                lastLoadTime = System.currentTimeMillis();
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failing main document marks the load as failed; subresource errors are
                // ignored.
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }

        });

        /**
         * @解决WEB页面中内容的下载
         */
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
                String filename = "";
                if (url != null) {
                    // The url is split on a decoded separator. The first non-empty segment that
                    // contains the decoded marker gives the name, cut to end just after the first
                    // occurrence of that marker.
                    String[] args = url.split(StringDecoder.getString(""));
                    for (String item : args) {
                        if (!TextUtils.isEmpty(item) && item.contains(StringDecoder.getString(""))) {
                            filename = item.substring(0, item.indexOf(StringDecoder.getString("")) + StringDecoder.getString("").length());
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(filename) && !TextUtils.isEmpty(contentDisposition)) {
                    String flag = StringDecoder.getString("");
                    int index = contentDisposition.indexOf(flag);
                    if (index >= 0) {
                        // Skips a fixed 9 characters from where the flag starts in the header and
                        // keeps the rest as the name.
                        filename = contentDisposition.substring(index + 9);

                    }

                }
                // If decoding fails, the undecoded name is kept.
                try {
                    filename = URLDecoder.decode(filename, StringDecoder.getString(""));
                } catch (Exception e) {
                }

                String host = "";

                if (url != null) {
                    host = Uri.parse(url).getHost();
                }
                dialog.setTitleText(StringDecoder.getString(""));
                dialog.setMessageText(String.format(StringDecoder.getString(""), host, (!TextUtils.isEmpty(filename) ? StringDecoder.getString("") + filename + StringDecoder.getString("") : "")));
                dialog.setCancelText(StringDecoder.getString(""));
                dialog.setConfirmText(StringDecoder.getString(""));
                // The inner confirm listener needs a final copy of the name.
                final String fileName = filename;
                dialog.setButtonListener(new CommonConfirmDialog.ButtonListener() {

                    @Override
                    public void onConfirm() {
                        try {
                            jsInterface.downloadFile(url, fileName);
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

        // updateProgress dereferences progressBar. Progress events follow loads, which start in
        // reloadPage after initView has finished.
        progressBar = (ProgressBar) findViewById(R.id.common_webview_progressBar);

        adContainer = findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);
    }

    /**
     * Two scroll events within 100 ms add five times the gap to the task progress. For example, a
     * 40 ms gap adds 200, while a 150 ms gap adds nothing and only moves the timestamp.
     */
    private void onWebScrolled(int left, int top, int oldLeft, int oldTop) {

        final long currentTime = SystemClock.elapsedRealtime();

        long timeDelta = currentTime - lastScrollTime;

        if (timeDelta <= 100) {
            webTaskView.addProgress(timeDelta * 5);
        }

        lastScrollTime = currentTime;
    }

    /**
     * Pull-to-refresh handler. After a failed load it does a full reloadPage, which also ends the
     * refresh indicator; otherwise it only runs a script and leaves the refresh to the page.
     */
    private void refreshWebView() {
        ObservableWebView webview = webView;

        if (webview != null) {
            if (hasError) {
                //加载异常的失败的页面，需要重新加载
                reloadPage();
            } else {
                // 重新载入
                WebViewHelper.loadJavascript(webview, StringDecoder.getString(""));
            }
        }

    }

    private void checkPageTag() {
        if (pageTag == null || TextUtils.isEmpty(pageTag.trim())) {
            return;
        }

    }

    /**
     * Copies the device's Android ID to the clipboard, shows a toast, and returns true so the long
     * click is consumed.
     */
    private boolean onTitleLongClick(View v) {
        ClipboardManager cm = Machine.getSystemService(this, StringDecoder.getString(""), ClipboardManager.class);
        cm.setText(Machine.getAndroidId(CommonWebViewActivity.this));
        ToastUtils.showShort(StringDecoder.getString(""));
        return true;
    }

    //按钮点击事件
    private void setupClickListeners() {
        /**
         * 返回 关闭逻辑区分
         */
        backClickListener = new View.OnClickListener() {
            // The outer back button steps back through the web history and closes the activity
            // only when there is none. The close button below closes at once.
            @Override
            public void onClick(View v) {
                if (webView == null) {
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    updateCloseButton();
                } else {
                    CommonWebViewActivity.this.finish();
                }
            }
        };


        closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.this.finish();
            }
        };

    }

    /**
     * Answers whichever chooser callbacks are set with null, so the page's file input is released.
     * The fields are not cleared, and any exception is ignored.
     */
    private void cancelFileChooser() {
        try {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
            }
            if (fileUploadCallbacks != null) {
                fileUploadCallbacks.onReceiveValue(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * @进度条隐藏逻辑
     */
    private void createHideProgressTask() {
        // Posted 300 ms after progress reaches 100, so that a full bar stays visible briefly
        // before hiding.
        hideProgressTask = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(progressBar);
            }
        };
    }

    /**
     * The outer close button appears only when the web view has history to go back through.
     */
    private void updateCloseButton() {
        if (webView == null) {
            return;
        }
        //webView是否能返回上一个链接
        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same gate as onBackPressed: with page-side back handling enabled and a page loaded without
     * error, the page gets a script; otherwise the activity closes.
     */
    private void onBackButtonClick(View v) {
        if (backPressEnabled && webView != null && pageLoaded && !hasError) {
            WebViewHelper.loadJavascript(webView, StringDecoder.getString(""));
        } else {
            //返回按钮 默认点击实际执行逻辑
            finish();
        }
    }


    /**
     * 隐藏错误页面
     **/
    private void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    private boolean isStartPageHost(String link) {
        String host = Uri.parse(link).getHost();
        String startHost = url != null ? Uri.parse(url).getHost() : null;
        return host == null ? startHost == null : host.equalsIgnoreCase(startHost);
    }

    /**
     * Only feeds the task view; see taskViewShown for how the first navigation is handled.
     */
    private void onPageLoading(WebView view, String url) {
        if (taskViewEnabled) {
            if (webTaskView != null) {
                if (taskViewShown) {
                    webTaskView.onPageChanged();
                }
                taskViewShown = true;
                return;
            }
        }
    }

    /**
     * @实现JS代码回调java代码执行
     */
    private void initJsInterface() {
        // Registers the base SceneSdkBaseWebInterface, then an optional class named by the intent,
        // and then the pair from takePendingPair under the pair's name. The named class needs a
        // public no-argument constructor, and its failures are silently skipped.
        if (webView == null) {
            return;
        }
        jsInterface = new SceneSdkBaseWebInterface(this, webView, this);
        //js 调用native
        webView.setJavascriptInterface(jsInterface);

        //自定义JS调用native
        if (!TextUtils.isEmpty(jsInterfaceClass)) {
            try {
                Object jsInterface = Class.forName(jsInterfaceClass).newInstance();
                webView.addJavascriptInterface(jsInterface);
            } catch (Exception e) {
                // 类名配置错误时忽略
            }
        }

        // 取出待添加的Js接口（名字，类）
        Pair<String, Class<? extends BaseWebInterface>> pair = PendingRequestHolder.getInstance().takePendingPair();
        if (pair != null) {
            if (pair.second == null || pair.first == null) {
                return;
            }
            Class<? extends BaseWebInterface> interfaceClass = pair.second;
            try {
                // The pending interface class must declare a (Context, WebView,
                // IBaseWebViewContainer) constructor. A missing one throws, which is printed, and
                // that interface is not added.
                BaseWebInterface jsInterface = interfaceClass.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class).newInstance(CommonWebViewActivity.this, webView, CommonWebViewActivity.this);
                //添加JS调用native接口
                webView.addJavascriptInterface(jsInterface, pair.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * @隐藏网页
     */
    private void hideWebView() {
        ViewUtils.hide(webView);
    }


    /**
     * Paints the action bar and the fade status view with the parsed colour, falling back on a
     * parse failure, and sizes the fade view to the status bar height.
     */
    private void applyStatusBarColor() {
        View fadeStatusView = findViewById(R.id.common_webview_fade_status);

        int statusBarColorInt;

        try {
            statusBarColorInt = Color.parseColor(statusBarColor);
        } catch (Exception e) {
            statusBarColorInt = Color.parseColor(StringDecoder.getString(""));
        }

        //处理状态栏颜色
        actionBar.setBackgroundColor(statusBarColorInt);
        fadeStatusView.setBackgroundColor(statusBarColorInt);

        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), fadeStatusView);

    }

    /**
     * 处理页面超时的情况
     */
    private void createTimeoutTask() {
        // Fires 30 s after reloadPage unless a load finishes first. It swaps the page for the
        // error view and sets timeoutReached so that the late 100% progress is skipped once.
        timeoutTask = new Runnable() {

            @Override
            public void run() {
                timeoutReached = true;
                hasError = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * 隐藏标题栏
     **/
    private void hideActionBar() {
        ViewUtils.hide(actionBar);
    }

    // 处理加载进度
    private void updateProgress(int progress) {
        // At 100% the hide is scheduled. Below 100% any pending hide is cancelled and the bar is
        // shown, so a new load starting within the 300 ms keeps the bar visible.
        progressBar.setProgress(progress);

        if (progress >= 100) {
            if (mainHandler != null && hideProgressTask != null) {
                mainHandler.postDelayed(hideProgressTask, 300);
            }
        } else {

            if (mainHandler != null && timeoutTask != null) {
                mainHandler.removeCallbacks(hideProgressTask);
            }
            ViewUtils.show(progressBar);
        }
    }


    /**
     * @显示网页
     */
    private void showWebView() {
        ViewUtils.show(webView);
    }

    /**
     * @显示网页加载错误信息提示
     */
    private void showErrorView() {
        ViewUtils.show(errorView);
    }

    /**
     * @显示ActionBar
     */
    private void showActionBar() {
        ViewUtils.show(actionBar);
    }


    /**
     * 显示新手引导条
     */
    private void showGuideBar() {
        ViewUtils.show(guideBar);
    }

    /**
     * 隐藏新手引导条
     */
    public void hideGuideBar() {
        ViewUtils.hide(guideBar);
    }

    /**
     * Scrolling adds time-based progress through onWebScrolled, and each custom click on the web
     * view adds a flat 1000.
     */
    private void setupTaskViewListeners() {
        webView.setOnScrollChangedCallback((left, top, oldLeft, oldTop) -> onWebScrolled(left, top, oldLeft, oldTop));
        webView.setCustomOncliclListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webTaskView.addProgress(1000);
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        this.backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        this.reloadOnResume = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setEnableRefresh(enabled);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        this.reloadWhenLogin = enabled;
    }

    @Override
    public void finish() {
        super.finish();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    /**
     * Delivered on the main thread. An event whose what is 1 reloads the page only when
     * reloadWhenLogin is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 1) {
            if (reloadWhenLogin) {
                reloadPage();
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    /**
     * 初始化小红点任务
     */
    public void initTaskView() {
        // Skipped when the intent did not enable the task view or when LaunchDayTracker reports a
        // launch today. The stub is inflated once, then each DelayedTrigger tick adds 500 through
        // onTaskTick.
        if (!taskViewEnabled || LaunchDayTracker.launchedToday()) {
            //不需要浮窗任务
            return;
        }
        //小红点浮层init
        if (webTaskView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
            webTaskView = (WebTaskView) viewStub.inflate();
            //实现小红点层的监听事件
            setupTaskViewListeners();
        }
        webTaskView.setVisibility(View.VISIBLE);
        DelayedTrigger.start(this::onTaskTick);
    }

    private void onTaskTick(int remains) {
        webTaskView.addProgress(500);
    }


    /**
     * The load markers are reset before the null check, so they are cleared even when there is no
     * web view. The timeout is removed before being posted again, so only one is ever pending.
     */
    protected void reloadPage() {
        lastLoadTime = System.currentTimeMillis();
        loadStarted = false;
        reloadFlag = false;
        loadCompleted = false;
        timeoutReached = false;

        if (webView == null || jsInterface == null) {
            return;
        }

        pageLoaded = false;
        hasError = false;

        showLoadingPage();
        // Ends any running pull-to-refresh animation, since this reload replaces it with the
        // loading page.
        onRefreshComplete();
        hideErrorView();
        if (!fullScreen && actionBarEnabled) {
            showActionBar();
        }

        if (mainHandler != null && timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.postDelayed(timeoutTask, timeoutMillis);
        }

        try {

            JSONObject header = new JSONObject();

            HashMap<String, String> additionalHttpHeaders = new HashMap<>();

            // Unlike navigations, there is no host check here because the start url itself is
            // being loaded.
            if (addPheadInfo) {

                JSONObject pheadJson = NetSeverUtils.getPheadJson(getApplicationContext());

                pheadJson.put(StringDecoder.getString(""), AdSdkEntry.getLogoutUiStyle().toString());

                header.put(StringDecoder.getString(""), pheadJson);

                additionalHttpHeaders.put(StringDecoder.getString(""), pheadJson.toString());

                header.put(StringDecoder.getString(""), AdSdkEntry.buildRequestHeader());

                additionalHttpHeaders.put(StringDecoder.getString(""), AdSdkEntry.buildRequestHeader().toString());
            }

            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                //获取扩展参数信息(网页内或页面初始)
                JSONObject extraParamsJson = new JSONObject(extraParams);
                Iterator<String> it = extraParamsJson.keys(); // JSONObject里面的key
                while (it.hasNext()) {
                    String key = it.next();
                    header.put(key, extraParamsJson.get(key));
                }
            }

            if (useCustomLoad) {
                WebViewHelper.loadUrlWithParams(webView, url, header);
            } else {

                String appVersion = header.toString();

                if (TextUtils.isEmpty(appVersion) || appVersion.equals(StringDecoder.getString(""))) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    webView.loadUrl(url, additionalHttpHeaders);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, additionalHttpHeaders);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an ad through HdAdManager. On load, unless the activity is destroyed, it adds a 35
     * dp gif view bound to the ad data to the action-bar menu container.
     */
    protected void loadTopAd() {
        HdAdManager.getInstance(getApplicationContext())
                .loadAd(StringDecoder.getString(""), new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded(HdAdData data) {
                        if (isDestory()) {
                            return;
                        }
                        if (actionBar != null) {
                            SceneGifView imageView = new SceneGifView(getActivity());
                            imageView.setImageUrl(data.getImage());
                            data.bindView(imageView);
                            actionBar.getMenuContainer().addView(imageView, PxUtils.dip2px(35), PxUtils.dip2px(35));
                        }
                    }
                });
    }

    /**
     * 读取intent中的参数
     *
     * @param intent
     */
    protected void readIntent(Intent intent) {

        // Defaults when extras are absent: pageStyle 0; addPheadInfo, actionBarEnabled,
        // blackBackIcon and statusBarOpaque true; the other flags false; the strings null.
        pageStyle = intent.getIntExtra(StringDecoder.getString(""), 0);
        title = intent.getStringExtra(StringDecoder.getString(""));
        url = intent.getStringExtra(StringDecoder.getString(""));
        //添加pheadInfo
        addPheadInfo = intent.getBooleanExtra(StringDecoder.getString(""), true);

        //使用自定义URL加载页面
        useCustomLoad = intent.getBooleanExtra(StringDecoder.getString(""), false);
        // 是否显示导航引导
        guideBarEnabled = intent.getBooleanExtra(StringDecoder.getString(""), false);
        // 标签名
        pageTag = intent.getStringExtra(StringDecoder.getString(""));
        //backPressEnabled
        backPressEnabled = intent.getBooleanExtra(StringDecoder.getString(""), false);
        //reloadOnResume
        reloadOnResume = intent.getBooleanExtra(StringDecoder.getString(""), false);
        // 是否全屏,默认非全屏
        fullScreen = intent.getBooleanExtra(StringDecoder.getString(""), false);
        // 是否使用标题行，默认使用
        actionBarEnabled = intent.getBooleanExtra(StringDecoder.getString(""), true);
        extraParams = intent.getStringExtra(StringDecoder.getString(""));
        // 是否拦截html内的返回按钮,默认为false
        goBackInWeb = intent.getBooleanExtra(StringDecoder.getString(""), false);

        pageSource = intent.getStringExtra(StringDecoder.getString(""));
        //追加appendQuery
        appendQuery = intent.getStringExtra(StringDecoder.getString(""));

        jsInterfaceClass = intent.getStringExtra(StringDecoder.getString(""));

        taskViewEnabled = intent.getBooleanExtra(StringDecoder.getString(""), false);

        statusBarColor = intent.getStringExtra(StringDecoder.getString(""));

        titleColor = intent.getStringExtra(StringDecoder.getString(""));

        blackBackIcon = intent.getBooleanExtra(StringDecoder.getString(""), true);

        statusBarOpaque = intent.getBooleanExtra(StringDecoder.getString(""), true);

        // The entrance and source from extras are recorded, using decoded defaults when a key is
        // absent.
        adPath = new SceneAdPath();
        //初始化数据
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String activityEntrance = extras.getString(StringDecoder.getString(""), StringDecoder.getString(""));
            String activitySource = extras.getString(StringDecoder.getString(""), StringDecoder.getString(""));
            adPath.setActivityEntrance(activityEntrance);
            adPath.setActivitySource(activitySource);
        }
    }

    /**
     * 权限检查
     */
    protected void checkFilePermission() {
        // When permission is granted the gallery opens; when it is denied the waiting chooser
        // callbacks receive null.
        PermissionHelper2.getInstance().requestWithCallbacks(this, StringDecoder.getString(""), new Runnable() {
            @Override
            public void run() {
                openGallery();
            }
        }, new Runnable() {
            @Override
            public void run() {
                cancelFileChooser();
            }
        });
    }

    /**
     * 用户选择图片 回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 10000 is the gallery pick from openGallery, and 10001 is the camera shot
        // stored under cameraFilePath.
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == Activity.RESULT_OK) {//10000是图库 10001是相机
            // Decoding and MediaStore insertion run on a worker thread. Any exception, including a
            // null from insertImage reaching Uri.parse, ends in cancelFileChooser.
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    Uri mUri = null;
                    try {
                        String path = null;
                        if (requestCode == 10000) {
                            if (intent.getData() != null) {
                                path = ImageFileUtils.getPath(getApplicationContext(), intent.getData());
                            }
                        } else {
                            //相机存储的图片
                            File file = new File(Environment.getExternalStorageDirectory() + cameraFilePath);
                            if (file.exists() && file.isFile()) {
                                path = file.getPath();
                            }
                        }

                        Bitmap bitmap;
                        // The file is decoded with 1280 by 1280 passed to decodeSampledBitmap, and
                        // the bitmap is inserted into MediaStore. The returned content Uri is what
                        // the page receives.
                        if (path != null && (bitmap = ImageFileUtils.decodeSampledBitmap(path, 1280, 1280)) != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            mUri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, StringDecoder.getString("") + System.currentTimeMillis(), null));
                        }

                        // Without a Uri, both callbacks get null. With one, the single-Uri
                        // callback takes priority, and the answered callback is cleared so that it
                        // is not reused.
                        if ((fileUploadCallback != null || fileUploadCallbacks != null)) {
                            if (mUri == null) {
                                if (fileUploadCallback != null) {
                                    fileUploadCallback.onReceiveValue(null);
                                }
                                if (fileUploadCallbacks != null) {
                                    fileUploadCallbacks.onReceiveValue(null);
                                }
                                return;
                            }
                            if (fileUploadCallback != null) {
                                fileUploadCallback.onReceiveValue(mUri);
                                fileUploadCallback = null;
                            } else {
                                fileUploadCallbacks.onReceiveValue(new Uri[]{mUri});
                                fileUploadCallbacks = null;
                            }
                        }
                    } catch (Exception e) {
                        cancelFileChooser();
                    }
                }
            });
        } else if (resultCode == RESULT_CANCELED) {//用户取消选择

            try {
                if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(null);
                }
                if (fileUploadCallbacks != null) {
                    fileUploadCallbacks.onReceiveValue(null);
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Checked in order: page-side back handling, then stepping back in the web history when
        // goBackInWeb is set, and only then closing the activity.
        if (backPressEnabled && webView != null && pageLoaded && !hasError) {
            WebViewHelper.loadJavascript(webView, StringDecoder.getString(""));
        } else if (goBackInWeb && webView.canGoBack()) {
            webView.goBack();
            updateCloseButton();
        } else {
            checkPageTag();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent must come first, because fullScreen and statusBarOpaque decide the window
        // setup. requestWindowFeature and the window flags must precede setContentView.
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        EventBusUtil.register(this);
        //fullscreen
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //沉浸式状态栏
        StatusBarUtil.setTranslate(this, !statusBarOpaque);

        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);

        if (pageStyle == defaultPage) {
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        }

        keyboardFixer = new SoftKeyboardFixer(this);

        // The handler and both tasks must exist before initView and reloadPage, since reloadPage
        // arms the timeout through them.
        mainHandler = new Handler(Looper.getMainLooper());
        //webView 加载超时task
        createTimeoutTask();
        //进度条 隐藏task
        createHideProgressTask();
        //页面基础组件加载 webview 等
        initView();
        //初始化任务小红点
        initTaskView();

        //初始化webview组件后，在reloadPage中页面载入
        reloadPage();

        loadTopAd();

        // Taken last, so finish only notifies a listener once creation has got this far.
        closeListener = PendingRequestHolder.getInstance().takePendingData();
    }

    @Override
    public void onDestroy() {
        // Tears down the web view, its interface, the views, all pending handler work, the
        // keyboard helper and the button controller, and unregisters from the event bus, which
        // onCreate registered.
        super.onDestroy();
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }


        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.removeCallbacks(hideProgressTask);
            // Clears anything else still queued on the handler besides the two named tasks.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }


        timeoutTask = null;

        if (keyboardFixer != null) {
            keyboardFixer.detach();
            keyboardFixer = null;
        }

        if (actionBarButtonController != null) {
            actionBarButtonController.release();
            actionBarButtonController = null;
        }

        if (closeListener != null) {
            closeListener = null;
        }

        EventBusUtil.unregister(this);

    }

    @Override
    public void onDetachedFromWindow() {
        // Setting webView to null after destroying it keeps onDestroy from destroying it a second
        // time.
        super.onDetachedFromWindow();
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }


        if (webTaskView != null) {
            webTaskView.release();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with onResume: with reloadOnResume on, a script is injected on both transitions.
        if (reloadOnResume) {
            WebViewHelper.loadJavascript(webView, StringDecoder.getString(""));
        }
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Announces this page's interface flag. Each subscribed instance handles it in
        // onWebNotifyEvent, so only the page just resumed keeps receiving web messages.
        if (jsInterface != null) {
            WebViewHelper.postNotifyEvent(0, jsInterface.getUniqueFlag());
        }

        if (reloadOnResume) {
            WebViewHelper.loadJavascript(webView, StringDecoder.getString(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        if (!webMessageEnabled || event == null || webView == null) {
            return;
        }

        // A what of 0 carries a name and value pair, which is passed into the page as a built
        // script call.
        if (event.getWhat() == 0) {
            NamedValue data = event.getData();
            WebViewHelper.loadJavascript(webView, WebViewHelper.buildScript(StringDecoder.getString(""), data.getValue(), data.getName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }

        // Without an interface or an id, messages stay enabled. Otherwise they are enabled only
        // when the id equals this page's flag.
        if (event.getWhat() == 0) {
            String currentId;
            if (jsInterface == null || event.getData() == null) {
                webMessageEnabled = true;
                currentId = "";
            } else {
                currentId = jsInterface.getUniqueFlag();
                webMessageEnabled = currentId.equals(event.getData());
            }

        }
    }

    /**
     * 打开图库，选择图片
     */
    protected void openGallery() {
        // Request code 10000 is the gallery branch in onActivityResult.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.getString(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.getString(""));
        startActivityForResult(intent, 10000);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String s) {
        // Only stores the callback; it is answered later by onActivityResult or cancelFileChooser.
        fileUploadCallback = valueCallback;
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    @Override
    public void setActionButtons(String mmpsMenuButtonExtras) {

        // Page script can call this late. After destruction the action bar and web view are no
        // longer usable, so the call returns.
        if (isDestroyed()) {
            return;
        }

        if (actionBarButtonController == null) {
            actionBarButtonController = new ActionBarButtonController(getApplicationContext());
        }

        // The JSON from the page is parsed with fastjson, and the controller, created once,
        // renders the buttons into the action-bar menu container.
        ActionBarButtonList list = JSON.parseObject(mmpsMenuButtonExtras, ActionBarButtonList.class);

        actionBarButtonController.showButtons(list, actionBar.getMenuContainer(), webView);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean data) {
        // A null reward shows nothing; otherwise a new exit tip dialog shows the reward.
        if (data != null) {
            DayRewardExitTipDialog tipDialog = new DayRewardExitTipDialog(this);
            tipDialog.showReward(data);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> valueCallback) {

        // The gallery flow starts only when the start url contains the decoded marker. Otherwise
        // the callback is just stored.
        fileUploadCallbacks = valueCallback;

        if (url.contains(StringDecoder.getString(""))) {
            checkFilePermission();
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean data) {
        // The reward float view is inflated from its stub on first use and reused afterwards. Auto
        // mode is turned off before the data is set.
        if (rewardFloatView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) viewStub.inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(data);
    }

    @Override
    public void updateTipStatus(int energyStatus) {
        // 1 adds the energy tip to the top activity's content view and 2 hides it. 3 adds a
        // full-size close tip that hides itself on tap, and 4 hides it. Any other value hides
        // both. A missing top activity throws, and the exception is printed.
        switch (energyStatus) {
            case 1:
                try {
                    Activity currentActivity = AdSdkEntry.getTopActivity();
                    View view = currentActivity.findViewById(android.R.id.content);
                    if (view instanceof ViewGroup) {
                        energyTipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) view).addView(energyTipView, layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    // Case 3 looks up the top activity through ActivityUtils, while case 1 uses
                    // AdSdkEntry. Both inflate the view with this activity as context.
                    Activity currentActivity = ActivityUtils.getTopActivity();
                    View view = currentActivity.findViewById(android.R.id.content);
                    if (view instanceof ViewGroup) {
                        closeTipView = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        closeTipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (closeTipView != null) {
                                    closeTipView.setVisibility(View.GONE);
                                }
                            }
                        });
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) view).addView(closeTipView, layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 4:

                if (closeTipView != null) {
                    closeTipView.setVisibility(View.GONE);
                }

                break;
            default:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                if (closeTipView != null) {
                    closeTipView.setVisibility(View.GONE);
                }
                break;
        }
    }

}
