/*
 * Shows a web page inside a fragment. View setup builds the full address and may pad the top by
 * the status bar height. The page itself loads only in onLazyLoad, with a fresh JavaScript bridge
 * object attached first. Scripts posted on an event bus channel are run in the page. The web view
 * follows the fragment's pause, resume, visibility and destroy calls, and back presses go to the
 * web view first.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.wifi.web.BaseWebInterface;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScriptEvent;
import unnamed.ShellWebUtils;

@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {

    /**
     * The injector fills this from the route's htmlUrl argument; it stays empty when that argument
     * is absent.
     */
    @Autowired(name = "htmlUrl")
    protected String url = "";

    private String fullUrl;
    private SceneSdkWebView webView;
    private BaseWebInterface webInterface;
    /**
     * Run against the web view and then cleared in onResume.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        fullUrl = StringDecoder.decode("") + url;
        webView = findViewById(R.id.sign_fuli_webview);
        View topSpace = findViewById(R.id.top_space);
        if (getHostActivity() != null) {
            Window window = getHostActivity().getWindow();
            int flag = window.getAttributes().flags;
            // Masking out the fullscreen bit leaves the flags unchanged only if that bit was not
            // set. So this is true exactly when the window is not fullscreen.
            boolean notFullScreen = (flag & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == flag;
            // The spacer appears only for non-fullscreen windows and for matching urls. It is
            // sized to the status bar so the page content starts below it.
            if (notFullScreen && url.contains(StringDecoder.decode(""))) {
                topSpace.setVisibility(View.VISIBLE);
                topSpace.getLayoutParams().height = DeviceInfo.getStatusBarHeight(getContext());
            }
        }
    }

    @Override
    protected void initEvents() {
        registerEventBus();
    }

    private void registerEventBus() {
        EventBus.observe(StringDecoder.decode(""), this, ScriptEvent.class, this::onScriptEvent);
    }

    private void onScriptEvent(final ScriptEvent event) {
        // Events that arrive before initView finds the view, or after onDestroy clears it, are
        // dropped.
        if (webView == null) {
            return;
        }
        String script = event.getScript();
        StringDecoder.decode("");
        // The event's script is wrapped by WebViewHelper.buildScript with a fixed first argument
        // before it runs in the underlying WebView.
        ShellWebUtils.runJavascript(webView.getWebView(), WebViewHelper.buildScript(StringDecoder.decode(""), script));
    }

    @Override
    public void onLazyLoad() {
        if (webView == null) {
            return;
        }
        // The previous bridge is reset before a new BaseWebInterface is attached, so each lazy
        // load works with one fresh bridge object. The load also uses the full url built in
        // initView.
        webView.resetWebInterface();
        webInterface = new BaseWebInterface(webView.getWebView());
        webView.addJavascriptInterface(webInterface);
        webView.loadUrl(fullUrl, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            return webView.onBackPressed();
        }

        // Without a web view, the press falls through to the base fragment's handling.
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Both the view and the bridge are released and then set to null. Later callbacks that
        // check for null then skip them.
        super.onDestroy();
        if (webView != null) {
            webView.release();
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes here only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (pendingScripts.size() > 0) {
            for (String script : pendingScripts) {
                String prefixedScript = StringDecoder.decode("") + script;
                ShellWebUtils.runJavascript(webView.getWebView(), script);
            }
            pendingScripts.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is initialized there is nothing to toggle. After that, visibility
        // changes pause or resume the web view directly.
        if (isViewInitialized) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
    }
}
