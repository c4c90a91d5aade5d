/*
 * Shows a web page in a WebView, with a loading view while it loads and an error layout with a
 * retry link when it fails. The URL comes from setUrl or from the saved instance state, and
 * loadPage drives every load: it resets the status flags, shows the loading view, arms a 15-second
 * timeout and starts the WebView. The WebChromeClient's progress callback and the timeout runnable
 * then share the flags networkError, timedOut and pageLoaded to decide whether the page or the
 * error layout ends up visible. Geolocation is granted only to the origin of the loaded URL.
 */
package com.zensaza.traffic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.xm.ark.base.utils.device.Machine;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.LoadingView;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/traffic/FiveGFragment")
public class FiveGFragment extends BaseFragment {

    private WebView webView;
    private LinearLayout errorLayout;
    private LoadingView loadingView;
    private TextView retryText;
    /**
     * Starts empty, and onCreateView loads only a non-blank URL, so setUrl must be called before
     * the view is created, or loadPage called later.
     */
    private String url = "";

    /**
     * 超时时间（毫秒）
     */
    protected final long loadTimeoutMs = 15000L;

    /**
     * 超时任务
     */
    protected Runnable timeoutTask;

    /**
     * Handler 用于处理超时任务
     */
    protected Handler handler;

    /**
     * 网络错误标志
     */
    protected boolean networkError = false;
    /**
     * 超时标记，true 表示已触发超时并已显示错误页面
     */
    protected boolean timedOut = false;

    /**
     * Set true when a 100% progress callback shows the page without a network error, and cleared
     * again by loadPage.
     */
    protected boolean errorShown = false;

    protected boolean retryEnabled = true;

    private boolean firstLoad = true;

    /**
     * 用于标记页面是否已经加载完成（后续 onProgressChanged 触发会忽略）
     */
    private boolean pageLoaded = false;

    protected boolean reloadOnResume = true;

    private boolean loadingInProgress = false;

    private boolean hasError = false;

    /**
     * The WebView stays visible under the loading view so the page can render while progress is
     * still reported.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showPage() {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * Bound to the main looper so the timeout runnable changes views on the UI thread.
     */
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 创建超时任务
     */
    protected void createTimeoutTask() {
        // Runs only if no 100% progress arrives within loadTimeoutMs; the flags it sets make the
        // progress callback ignore a late completion.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // 标记已超时
                timedOut = true;
                networkError = true;
                // 超时后直接展示错误页面
                loadingView.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        };
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Matches scheme, host and port between the loaded URL and the requesting origin; when neither
     * gives a port, both report -1 and match, but a page on port 8080 against an origin with no
     * port compares 8080 to -1 and is refused.
     */
    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url.trim());
        Uri requested = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requested.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getPort() == requested.getPort();
    }

    /**
     * 加载页面（开始加载）
     */
    public void loadPage() {
        // Clears the state of any earlier attempt so a retry starts fresh.
        networkError = false;
        errorShown = false;
        pageLoaded = false;
        timedOut = false;
        // 立即显示 loading
        showLoading();
        // Handler and task are created in onCreateView; before that no timeout is armed.
        if (handler != null && timeoutTask != null) {
            // 避免重复 postDelayed 造成多次超时回调
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, loadTimeoutMs);
        }
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        webView = view.findViewById(R.id.operatorWebview);
        errorLayout = view.findViewById(R.id.error_net_region);
        loadingView = view.findViewById(R.id.netLoadingView);
        retryText = view.findViewById(R.id.retryTv);

        loadingView.setVisibility(View.VISIBLE);

        retryText.setOnClickListener(v -> onRetryClick(v));

        // Both must exist before the loadPage call below, or that first load would run without a
        // timeout.
        createTimeoutTask();
        initHandler();

        // A non-empty saved URL replaces whatever setUrl stored.
        if (savedInstanceState != null) {
            String savedUrl = savedInstanceState.getString(StringDecoder.decode(""));
            if (savedUrl != null && savedUrl.length() != 0) {
                url = savedUrl;
            }
        }

        //启用 JavaScript 支持
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //启用数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置地址定位数据库的路径
        webSettings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath());
        //启用定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //使用 WebChromeClient 监听加载进度与定位权限请求
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants or refuses at once, without remembering the choice, so each request is
                // checked against the current URL.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress: 0 - 100
                if (!pageLoaded && newProgress >= 100) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    // 如果已经因超时展示错误页，则忽略迟到的 100% 回调
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    // 正常加载完成
                    pageLoaded = true;
                    // networkError may have been set by an earlier progress report below 100%
                    // while the device was offline.
                    if (!networkError) {
                        // 页面成功加载，展示 WebView
                        errorShown = true;
                        showPage();
                    } else {
                        // 发生过网络错误，显示错误视图
                        networkError = false;
                        showNetworkError();
                    }

                    // 停止超时任务
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else {
                    // 未达到 100% 时检查网络状态
                    if (!Machine.isNetworkOK(getContext())) {
                        networkError = true;
                    }
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // A WebViewClient is set so links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());

        if (this.url.trim().length() != 0) {
            loadPage();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(StringDecoder.decode(""), url);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
