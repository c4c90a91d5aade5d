/*
 * Opens the Wi-Fi web fragment through ARouter inside a plain FragmentActivity and talks to its
 * WebView the way a page would. CommonWebViewActivityTest.call invokes a named bridge method with
 * a JSON argument that holds data and a callback stub name. The answer is read back as the last
 * JavaScript the shadow WebView evaluated. The tests also cover a script pushed over the EventBus
 * and the error view shown after a load timeout.
 */
package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.core.bus.EventBus;
import com.xm.ark.adcore.core.AdCoreTest;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.web.CommonWebViewActivityTest;
import com.xm.wifi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import unnamed.ScriptEvent;

/** The Wi-Fi web tab loads the page its caller names, with the SDK bridge and the client bridge on it. */
public class ClientCommonWebFragmentTest extends AdCoreTest {

    /**
     * The SDK is started with default params before routing. commitNow attaches the fragment at
     * once, so its view exists when the method looks up the webview.
     */
    private static SceneSdkWebView open(String page) {
        start(SceneAdParams.builder().build());
        // the argument key is hidden (blank) on both sides, as the main screen's tabs hand the URL on
        Fragment fragment = (Fragment) ARouter.getInstance().build("/wifi/CommonWebViewFragment").withString("", page).navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The result is the SDK wrapper view. Its getWebView gives the inner WebView that the
        // bridges and the shadow work on.
        return fragment.requireView().findViewById(R.id.sign_fuli_webview);
    }

    @Test
    public void theWebTabLoadsItsPageAndAnswersBothBridges() throws Exception {
        String page = "file:///tmp/page.html";
        WebView webView = open(page).getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        CommonWebViewActivityTest.call(webView, "checkMethod", "{\"data\":{\"\":\"preloadAd\"},\"_dscbstub\":\"cb1\"}");
        // Each answer calls the stub with code 0 and then deletes the stub from window. data is a
        // JSON string inside JSON, which is why its quotes are escaped twice.
        assertEquals("cb1({\"code\":0,\"data\":\"{\\\"\\\":1}\"});delete window.cb1", shadowOf(webView).getLastEvaluatedJavascript());
        CommonWebViewActivityTest.call(webView, "respondEmpty", "{\"data\":{},\"_dscbstub\":\"cb2\"}");
        // An empty data object comes back as the string "{}".
        assertEquals("cb2({\"code\":0,\"data\":\"{}\"});delete window.cb2", shadowOf(webView).getLastEvaluatedJavascript());
        // no ad is configured: the preload reports failure (2) to the page
        CommonWebViewActivityTest.call(webView, "preloadAd", "{\"data\":{\"\":\"1\"},\"_dscbstub\":\"cb3\"}");
        // The preload answers asynchronously, so the test polls until the expected script is the
        // last one evaluated.
        await(() -> "cb3({\"code\":0,\"data\":\"{\\\"\\\":2}\"});delete window.cb3".equals(shadowOf(webView).getLastEvaluatedJavascript()));
        // the same slot preloaded again: the new call hears the answer
        CommonWebViewActivityTest.call(webView, "preloadAd", "{\"data\":{\"\":\"1\"},\"_dscbstub\":\"cb4\"}");
        await(() -> "cb4({\"code\":0,\"data\":\"{\\\"\\\":2}\"});delete window.cb4".equals(shadowOf(webView).getLastEvaluatedJavascript()));

        EventBus.post("", new ScriptEvent("go()"));
        // The posted script is evaluated through a javascript: URL, which is polled for because
        // the bus delivers it asynchronously.
        await(() -> "javascript:(\"go()\")".equals(shadowOf(webView).getLastEvaluatedJavascript()));
    }

    @Test
    public void aPageRetriedAfterItsTimeoutShowsOnceItLoads() {
        SceneSdkWebView page = open("file:///tmp/page.html");
        // 31 seconds with no load progress passes the page's timeout, and the error view must then
        // be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        page.reload();
        // Progress 100 marks the reloaded page as loaded. Idling past the timeout again must then
        // leave the error view hidden and the WebView shown.
        shadowOf(page.getWebView()).getWebChromeClient().onProgressChanged(page.getWebView(), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.VISIBLE, page.getWebView().getVisibility());
    }
}
