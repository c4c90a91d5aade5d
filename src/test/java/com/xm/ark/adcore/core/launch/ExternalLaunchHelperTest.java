/*
 * Tests the paths that start from a web page: a launch JSON sent through the page bridge or to
 * LaunchHandlerChain.launchWithChain, and a file download the page offers. The first test walks
 * the handler chain by reflection, from the static rootHandler field through each BaseChecker's
 * next link, and compares the class names with HANDLERS in order. The second fires the WebView's
 * download listener, confirms the dialog, and reads back the request queued with the download
 * manager.
 */
package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import com.obraren.step_obraren.host.HostTest;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.web.CommonWebViewActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseChecker;

public class ExternalLaunchHelperTest extends HostTest {

    /**
     * Expected handler classes in chain order, 17 in all. Adding, removing or moving a handler
     * changes this list.
     */
    private static final String[] HANDLERS = {"SceneAdJsonHandler", "SignInDialogHandler", "WithdrawActionHandler",
            "RouteHandler", "SignFuliSchemeHandler", "AdHandler", "FirstCoinHandler", "DialogLaunchHandler",
            "WebUrlHandler", "DefaultChecker2", "JsonLaunchHandler", "SceneJumpHandler", "NewUserDialogHandler",
            "RouteHandler2", "SignInJsonHandler", "ActivityLaunchHandler", "DefaultChecker"};

    /**
     * The handlers' launch types are hidden (blank) and each one asks for a type that is not blank, so a launch JSON
     * goes along all 17 of them and none takes it; the launch info the helper reads itself still applies.
     */
    @Test
    public void aLaunchJsonFromThePageGoesAlongTheWholeChain() throws Exception {
        WebView webView = CommonWebViewActivityTest.start();
        // Goes through the page bridge instead of calling the helper, so the page's whole path is
        // covered. The nested data carries the channel value c9.
        CommonWebViewActivityTest.call(webView, "launchSceneSdkPage", "{\"data\":{\"\":{\"\":\"c9\"}}}");
        // The channel override is applied even though no handler accepted the launch.
        assertEquals("c9", AdSdkEntry.getChannelOverride());
        // No Activity was started, which shows that no handler took the launch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // launchWithChain returns false both for valid JSON that no handler takes and for text
        // that is not JSON. A parse failure therefore reaches the caller as false, not as an
        // exception.
        assertFalse(LaunchHandlerChain.launchWithChain(webView.getContext(), "{\"\":\"x\"}"));
        assertFalse(LaunchHandlerChain.launchWithChain(webView.getContext(), "not json"));

        List<String> chain = new ArrayList<>();
        Field root = LaunchHandlerChain.class.getDeclaredField("rootHandler");
        Field next = BaseChecker.class.getDeclaredField("next");
        root.setAccessible(true);
        next.setAccessible(true);
        // Follows next links until one is null; a cycle in the chain would keep this loop running
        // forever.
        for (Object h = root.get(null); h != null; h = next.get(h)) {
            chain.add(h.getClass().getSimpleName());
        }
        assertArrayEquals(HANDLERS, chain.toArray());
    }

    /** A download the page offers and the user confirms goes to the download manager with its URL and file name. */
    @Test
    public void aConfirmedDownloadIsHandedOnWithItsUrlAndFileName() {
        WebView webView = CommonWebViewActivityTest.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        // Port 1 on localhost keeps the URL off the network; only the queued request is examined,
        // and nothing is fetched.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/app.apk", "ua",
                "attachment; filename=game.apk", "application/vnd.android.package-archive", 10);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = webView.getContext().getSystemService(DownloadManager.class);
        // The request can be queued off the test thread after the click, so the test waits until
        // exactly one request is there.
        await(() -> shadowOf(downloads).getRequestCount() == 1);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        cursor.moveToFirst();
        // The shadow stores requests by id, so the id is read from the first row of the query and
        // then used to fetch the request.
        DownloadManager.Request request = shadowOf(downloads).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(Uri.parse("http://127.0.0.1:1/app.apk"), shadowOf(request).getUri());
        // the file name is cut from the content disposition at hidden marks
        assertEquals("t; filename=game.apk", shadowOf(request).getDescription().toString());
    }
}
