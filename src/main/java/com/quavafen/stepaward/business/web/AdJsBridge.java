/*
 * Gives page JavaScript control of ads through @JavascriptInterface methods. loadAdSdkMonitor
 * creates or reuses one AdWorkerExt per ad id, attaches a listener and starts loading.
 * showAdMonitor shows a loaded worker on the UI thread, and adVideo opens an ARouter route and
 * registers an AdCompletionInvoker with WebCallbackManager. The adWorkers and adLoadedStates maps,
 * keyed by ad id, are shared by these calls. Each listener event writes a numeric code into a
 * result JSON, reports it through the CompletionHandler and loads a URL built around that JSON
 * into the WebView. destroy nulls the worker map, and later load and show calls then return early.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerFactory;

import wendu.dsbridge.CompletionHandler;

public class AdJsBridge {

    private final String sourceTag = com.obraren.tool.utils.TagConstants.SOURCE_TAG;
    /**
     * Set only by destroy. showAd checks it so that a show posted to the UI thread before destroy
     * does nothing when it runs afterwards.
     */
    private boolean destroyed = false;
    /**
     * Holds one worker per ad id, created on the first load of that id and reused by later loads.
     * destroy sets it to null, and the public entry points test for that null to detect a
     * destroyed bridge.
     */
    HashMap<String, AdWorkerExt> adWorkers = new HashMap<>();
    /**
     * Set to false at the start of every load of an id and to true by onAdLoaded. loadAdSdkMonitor
     * writes an id here whenever it writes that id to adWorkers, so any id with a worker also has
     * a flag. destroy leaves this map untouched.
     */
    HashMap<String, Boolean> adLoadedStates = new HashMap<>();
    /**
     * Cast to Activity by getActivity and when workers are created, so a non-Activity context
     * makes those casts throw ClassCastException.
     */
    protected Context context;
    /**
     * Weak, so the bridge does not keep the WebView alive. Event reports are simply skipped once
     * the WebView has been collected or destroy has cleared this reference.
     */
    protected WeakReference<WebView> webViewRef;


    /**
     * The context is held strongly until destroy, while the WebView is held only through the weak
     * reference.
     */
    public AdJsBridge(Context context, WebView webView) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Reached only through showAdMonitor's UI-thread post. The destroyed check covers a post that
     * was queued before destroy ran.
     */
    private void showAd(AdWorkerExt adWorker) {
        if (destroyed) {

            if (System.currentTimeMillis() >= 67108864L) {
            } else {
                System.out.println("");
            }
            return;
        }

        Activity activity = getActivity();
        adWorker.show((null == activity) ? (Activity) context : activity);

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
    }

    /**
     * The order matters. destroyed is set first so that pending shows bail out, then the WebView
     * and context are dropped, then every worker is destroyed and the map is nulled. A second call
     * finds adWorkers already null and skips the loop.
     */
    public void destroy() {
        destroyed = true;
        if (null != webViewRef) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;

        if (null != adWorkers) {

            for (AdWorkerExt adWorker : adWorkers.values()) {
                // loadAdSdkMonitor stores whatever AdWorkerFactory.create returns without checking
                // it, so map values may be null.
                if (null != adWorker) {
                    adWorker.destroy();
                }
            }
            adWorkers.clear();
            adWorkers = null;
        }

        if (System.currentTimeMillis() >= 67108864L) {
        } else {
            System.out.println("");
        }
    }

    /**
     * Reads the position id and opens an ARouter route with it as a string extra. The handler is
     * completed later, when WebCallbackManager runs the parked invoker. If the key is missing,
     * getString throws JSONException, which is caught here. In that case no invoker is registered
     * and this call never completes the handler.
     */
    @JavascriptInterface
    public void adVideo(JSONObject object, final CompletionHandler handler) {
        try {
            final String positionId = object.getString(StringDecoder.decode(""));

            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), positionId)
                    .navigation();
            // Registered after navigation has been started. When the invoker runs, it clears this
            // registration itself.
            WebCallbackManager.INSTANCE.setCallback(new AdCompletionInvoker(handler));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() >= Build.VERSION.SDK_INT) {
        } else {
            System.out.println("");
        }
    }

    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject object, final CompletionHandler handler) throws JSONException {
        // A null request or a destroyed bridge returns without a reply, so the JavaScript handler
        // is left open.
        if (object == null || adWorkers == null) {
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            }
            return;
        }

        // optString returns an empty string for a missing key instead of throwing, so the steps
        // below go ahead even with incomplete input.
        final String adId = object.optString(StringDecoder.decode(""));
        String activityEntrance = object.optString(StringDecoder.decode(""));
        String activitySource = object.optString(StringDecoder.decode(""));
        // A new result object is made for each load call. The listener below writes a code into it
        // for each event and sends its JSON text.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), adId);
        AdWorkerExt adWorker = adWorkers.get(adId);
        // Reset before every load so that showAdMonitor refuses this id until this load reaches
        // onAdLoaded, even if an earlier load of it succeeded.
        adLoadedStates.put(adId, false);

        // A worker is created only on the first load of an id. The activity entrance and source
        // from that first request stay with the reused worker, and later requests' values for them
        // are ignored.
        if (adWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);
            adWorker = AdWorkerFactory.create((Activity) context, adRequest, null);
            adWorkers.put(adId, adWorker);
        }
        // 每次加载都换上本次调用的回调
        {
            // The listener captures this call's handler and result, so events are reported to the
            // JavaScript caller that issued this load.
            adWorker.setAdListener(new SimpleAdListenerExt() {
                @Override
                public void onAdLoaded() {
                    // The id is marked showable before code 1 is reported, so a showAdMonitor sent
                    // in reaction to this report finds the worker loaded.
                    adLoadedStates.put(adId, true);
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 1);
                        // setProgressData keeps the JavaScript call open for more events. Only
                        // load failure, show failure and close (codes 2, 5 and 6) end the call
                        // with complete.
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each event also goes to the page by loading a URL built around the result
                    // JSON, and the same WebView and URL are passed to the analytics helper. The
                    // WebView may already be gone, which is why it is checked for null.
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    String tag = StringDecoder.decode("") + errorMsg;
                    try {
                        result.put(StringDecoder.decode(""), 2);
                        // Code 2 ends the call. The flag for this id stays false, so showAdMonitor
                        // will not show it.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }

                @Override
                public void onAdClicked() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        // Code 3, a click, is only progress, so the call stays open for the show
                        // and close events that follow.
                        result.put(StringDecoder.decode(""), 3);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }

                @Override
                public void onAdShowed() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        // Code 4 reports the ad on screen. This handler, like onVideoFinish, does
                        // not run the trailing time check that the other events have.
                        result.put(StringDecoder.decode(""), 4);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 5);
                        // Code 5 ends the call when showing fails, just as a load failure does.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }

                @Override
                public void onAdClosed() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 6);
                        // Code 6, the ad closing, is the normal end of a shown ad's call.
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        // Code 7 marks the end of video playback and keeps the call open.
                        result.put(StringDecoder.decode(""), 7);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // A skipped video sends no code to the handler or the page.
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        // Code 8 is sent as progress. The call still waits for close to complete
                        // it.
                        result.put(StringDecoder.decode(""), 8);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }

                @Override
                public void onRewardFinish() {
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                    StringDecoder.decode("");
                    try {
                        // Code 9 is likewise progress only.
                        result.put(StringDecoder.decode(""), 9);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (null != webView) {
                        String url = StringDecoder.decode("")
                                + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                    if (System.currentTimeMillis() >= 67108864L) {
                    } else {
                        System.out.println("");
                    }
                }
            });
        }
        // Loading starts only after the listener is attached, so the loaded or failed event from
        // this load reaches the new listener.
        adWorker.load();

        if (System.currentTimeMillis() >= 67108864L) {
        } else {
            System.out.println("");
        }
    }

    /**
     * This is a plain cast of context. It returns null after destroy has nulled context.
     */
    protected Activity getActivity() {
        Activity activity = (Activity) context;
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }
        return activity;
    }

    /**
     * Returns null after destroy or once the WebView has been garbage collected, so every caller
     * checks the result.
     */
    protected WebView getWebView() {
        WebView webView = null;
        if (null != webViewRef) {
            webView = webViewRef.get();

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return webView;
        } else {
            if (System.currentTimeMillis() >= 67108864L) {
            } else {
                System.out.println("");
            }
        }
        return webView;
    }

    /**
     * Shows only a worker whose latest load has reached onAdLoaded. Any other request is dropped
     * with no reply. The show is posted to the UI thread because JavaScript interface methods are
     * not called on the main thread.
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject object) throws JSONException {
        if (adWorkers == null) {
            if (System.currentTimeMillis() >= 67108864L) {
            } else {
                System.out.println("");
            }
            return;
        }

        String adId = object.optString(StringDecoder.decode(""));
        final AdWorkerExt adWorker = adWorkers.get(adId);

        // The && checks the worker first, so the Boolean is unboxed only for ids that have a
        // worker. Those ids always have a stored flag, so the unboxing does not meet null.
        if (null != adWorker && adLoadedStates.get(adId)) {

            ThreadUtils.runInUIThread(() -> {
                showAd(adWorker);
            }, false);
        }
    }

}
