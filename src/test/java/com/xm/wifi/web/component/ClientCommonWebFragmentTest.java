/*
 * Builds the Wi-Fi web fragment through ARouter, attaches it to an activity, and checks that its
 * WebView loads the URL it was handed. Bridge calls are sent through
 * CommonWebViewActivityTest.call, and each reply is read back as the last JavaScript the WebView
 * evaluated. A script posted on the EventBus must also reach the page.
 */
package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import unnamed.ScriptEvent;

/** The Wi-Fi web tab loads the page its caller names, with the SDK bridge and the client bridge on it. */
public class ClientCommonWebFragmentTest extends AdCoreTest {

    @Test
    public void theWebTabLoadsItsPageAndAnswersBothBridges() throws Exception {
        // The ad SDK is started before the fragment is built, so both bridges act on a started
        // core.
        start(SceneAdParams.builder().build());
        String page = "file:///tmp/page.html";
        // the argument key is hidden (blank) on both sides, as the main screen's tabs hand the URL on
        Fragment fragment = (Fragment) ARouter.getInstance().build("/wifi/CommonWebViewFragment").withString("", page).navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the view at once, so requireView and the loaded URL can be checked
        // straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = ((SceneSdkWebView) fragment.requireView().findViewById(R.id.sign_fuli_webview)).getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // Each reply has the form cbN({code:0,data:...});delete window.cbN, where the name comes
        // from _dscbstub and data is itself a JSON string, hence the doubled escaping.
        CommonWebViewActivityTest.call(webView, "checkMethod", "{\"data\":{\"\":\"preloadAd\"},\"_dscbstub\":\"cb1\"}");
        // For preloadAd the reply's data holds 1, while respondEmpty replies with empty data.
        assertEquals("cb1({\"code\":0,\"data\":\"{\\\"\\\":1}\"});delete window.cb1", shadowOf(webView).getLastEvaluatedJavascript());
        CommonWebViewActivityTest.call(webView, "respondEmpty", "{\"data\":{},\"_dscbstub\":\"cb2\"}");
        assertEquals("cb2({\"code\":0,\"data\":\"{}\"});delete window.cb2", shadowOf(webView).getLastEvaluatedJavascript());
        // no ad is configured: the preload reports failure (2) to the page
        CommonWebViewActivityTest.call(webView, "preloadAd", "{\"data\":{\"\":\"1\"},\"_dscbstub\":\"cb3\"}");
        // The preload answers asynchronously, so the test waits for the reply instead of reading
        // it at once.
        await(() -> "cb3({\"code\":0,\"data\":\"{\\\"\\\":2}\"});delete window.cb3".equals(shadowOf(webView).getLastEvaluatedJavascript()));

        EventBus.post("", new ScriptEvent("go()"));
        // The posted script reaches the WebView in the wrapped form shown, and it arrives
        // asynchronously, hence the wait.
        await(() -> "javascript:(\"go()\")".equals(shadowOf(webView).getLastEvaluatedJavascript()));
    }
}
