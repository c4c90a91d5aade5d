/*
 * Starts CommonWebViewActivity under Robolectric and drives its page bridge, web client and chrome
 * client by hand, reading results from the WebView shadow: the last script evaluated, the last URL
 * loaded and the headers sent. start and call are public static helpers that other tests can use.
 * call invokes the entry point registered as _dsbridge and drains the main looper, so asynchronous
 * answers are evaluated before the test reads them. The remaining tests cover the launch-day
 * record, bitmap decoding and the file chooser's camera result.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.utils.graphics.ImageFileUtils;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.widget.CommonActionBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LaunchDayTracker;

public class CommonWebViewActivityTest extends HostTest {

    /**
     * Starts the web container as a launch command does. Every extra key is hidden (blank), so the one string extra
     * is the title, the URL and the colours at once: a colour, which the action bar needs to start.
     */
    public static WebView start() {
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent().putExtra("", "#ffffff")).setup().get();
        // The layout's web view is a pull-to-refresh wrapper; the inner WebView is the one whose
        // shadow holds the bridge and the clients.
        return ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();
    }

    /** Calls the bridge's entry point as the page's script does; returns the sync answer. */
    public static String call(WebView webView, String method, String args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The bridge's class is only known at run time, so its call(String, String) method is
        // reached by reflection; setAccessible allows the call even if that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String answer = (String) call.invoke(bridge, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void aPageCallReachesItsHandlerAndTheAnswerComesBack() throws Exception {
        backend.answer("", new JSONObject().put("", new JSONObject().put("jumpProtocol", "j").put("image", "i").toString()));
        WebView webView = start();
        // a secure page loads no script or frame over plain transport
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        CommonActionBar actionBar = ((android.app.Activity) webView.getContext()).findViewById(R.id.actionbar);
        // The menu item is added after the backend answer arrives, so the test waits until the
        // menu container has a child.
        await(() -> actionBar.getMenuContainer().getChildCount() > 0);
        assertTrue(actionBar.getMenuContainer().getChildAt(0) instanceof SceneGifView);

        // _dscbstub names the page callback; the evaluated script calls dscb1 with the answer and
        // then deletes it from window.
        call(webView, "checkMethod", "{\"data\":{\"\":\"getNetType\"},\"_dscbstub\":\"dscb1\"}");
        // The answer carries 1 for getNetType and, below, 0 for destroy, so only the first is
        // reported as callable.
        assertEquals("dscb1({\"code\":0,\"data\":\"{\\\"\\\":1}\"});delete window.dscb1",
                shadowOf(webView).getLastEvaluatedJavascript());
        // destroy() is public but no JS method
        call(webView, "checkMethod", "{\"data\":{\"\":\"destroy\"},\"_dscbstub\":\"dscb2\"}");
        assertEquals("dscb2({\"code\":0,\"data\":\"{\\\"\\\":0}\"});delete window.dscb2",
                shadowOf(webView).getLastEvaluatedJavascript());

        shadowOf((NotificationManager) webView.getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // With notifications switched off on the shadow manager, the answer carries 0.
        call(webView, "isNotificationEnabled", "{\"data\":{},\"_dscbstub\":\"dscb3\"}");
        assertEquals("dscb3({\"code\":0,\"data\":\"{\\\"\\\":0}\"});delete window.dscb3",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void bridgeErrorPaths() throws Exception {
        WebView webView = start();
        // The synchronous answer is code 0 alone; the floating view then shows 3/10, built from
        // todayAward and totalAward.
        assertEquals("{\"code\":0}", call(webView, "showRewardView", "{\"data\":{\"todayAward\":3,\"totalAward\":10}}"));
        ArrayList<View> shown = new ArrayList<>();
        ((android.app.Activity) webView.getContext()).getWindow().getDecorView().findViewsWithText(shown, "3/10", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.get(0).getParent() instanceof DayRewardFloatView);
        // An unknown method, unparsable argument text and a throwing handler each give code -1
        // rather than an exception.
        assertEquals("{\"code\":-1}", call(webView, "noSuchMethod", "{\"data\":{}}"));
        assertEquals("{\"code\":-1}", call(webView, "sSetItem", "{data"));
        // the handler throws: the reward data has text where a count goes
        assertEquals("{\"code\":-1}", call(webView, "showRewardView", "{\"data\":{\"todayAward\":\"many\"}}"));
    }

    @Test
    public void deviceHeadersGoOnlyToTheStartPagesHost() {
        WebView webView = start();
        CommonWebViewActivity activity = (CommonWebViewActivity) webView.getContext();
        activity.url = "https://app.example/start";
        activity.extraParams = null;
        // A link on app.example, the start URL's host, is loaded with extra headers; a link to
        // other.example is loaded with none.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/next");
        assertFalse(shadowOf(webView).getLastAdditionalHttpHeaders().isEmpty());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/page");
        assertEquals("https://other.example/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().isEmpty());
        // the request header is not handed to the other host's page when it finishes
        activity.appendQuery = "q";
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://other.example/page");
        // With appendQuery set, finishing the other host's page leaves its URL as the last one
        // loaded, so no second load follows.
        assertEquals("https://other.example/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadingTheSameAdAgainAnswersTheNewCall() throws Exception {
        WebView webView = start();
        call(webView, "loadAdSdk", "{\"data\":{\"\":\"1\"},\"_dscbstub\":\"ad1\"}");
        // Each load waits until the script answering its own stub, ad1 then ad2, has been
        // evaluated.
        await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("ad1("));
        call(webView, "loadAdSdk", "{\"data\":{\"\":\"1\"},\"_dscbstub\":\"ad2\"}");
        await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("ad2("));
    }

    @Test
    public void aPageRetriedAfterItsTimeoutShowsOnceItLoads() {
        WebView webView = start();
        CommonWebViewActivity activity = (CommonWebViewActivity) webView.getContext();
        View error = activity.findViewById(R.id.no_data_view);
        // 31 seconds of virtual time with no progress leave the error view shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, error.getVisibility());
        activity.reloadPage();
        // Reporting 100% progress after the retry means the next 31 seconds must not bring the
        // error view back.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void theTaskViewCountsOnlyALaunchOnThisVeryDay() {
        LaunchDayTracker.recordLaunch();
        assertTrue(LaunchDayTracker.launchedToday());
        // the same day of the month a year ago is not today
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // A stored launch time exactly one year back makes launchedToday false, so the check
        // compares the whole date and not the day of the month alone.
        AdSdkEntry.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().putLong("", yearAgo.getTimeInMillis()).commit();
        assertFalse(LaunchDayTracker.launchedToday());
    }

    @Test
    public void decodingAPickedImageLeavesNoFileOpen() throws Exception {
        File image = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // /proc/self/fd lists this process's open file descriptors; comparing counts around 50
        // decodes shows the decodes do not add one descriptor each.
        int openBefore = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            ImageFileUtils.decodeSampledBitmap(image.getPath(), 1280, 1280);
        }
        assertTrue(new File("/proc/self/fd").list().length - openBefore < 50);
    }

    /** A photo from the camera that the media store doesn't take still answers the page's file chooser. */
    @Test
    public void aPhotoThatCanNotBeStoredStillAnswersTheChooser() throws Exception {
        CommonWebViewActivity activity = (CommonWebViewActivity) start().getContext();
        AtomicBoolean answered = new AtomicBoolean();
        // The chooser callback only sets a flag, so awaiting it shows the page got an answer.
        activity.openFileChooserCallBack(uri -> answered.set(true), "");
        // where the page looks for the camera's photo: its file name is never set
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "null")) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An OK result with no data intent for request code 10001 takes the camera branch, which
        // reads the file written above.
        activity.onActivityResult(10001, android.app.Activity.RESULT_OK, null);
        await(answered::get);
    }
}
