/*
 * Preloads ads per position id on behalf of a web page and reports each ad event back to it.
 * preloadAd creates or reuses a PreLoadAdWorker stored in preloadWorkers, sets that id's flag in
 * preloadReady to false, binds a listener and starts loading. The listener sets the flag once the
 * ad has loaded and sends a numeric status to both the bridge CompletionHandler and the WebView.
 * showAd only shows an ad whose flag is true, so preloadAd must run first for the same id, and it
 * defers the show through AsyncRunner. destroy marks the bridge destroyed, destroys every stored
 * worker and drops both maps.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.AsyncRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class AdPreloadBridge {

    /**
     * Holds one worker per position id, which later preloadAd calls for the same id reuse.
     */
    HashMap<String, PreLoadAdWorker> preloadWorkers =  new HashMap<>();
    /**
     * Holds a readiness flag per position id. It is false from the start of each preloadAd call
     * until that worker reports onAdLoaded, and showAd reads it.
     */
    HashMap<String, Boolean> preloadReady =  new HashMap<>();

    /**
     * Set by destroy and checked by showPreloadedAd, whose run is deferred and may come after
     * destroy.
     */
    private boolean destroyed = false;

    /**
     * Runs from the AsyncRunner task posted by showAd. If destroy happened before the task ran,
     * the worker is destroyed instead of shown. Otherwise two values from the request JSON are set
     * as show parameters and the ad is shown on the current top activity.
     */
    private void showPreloadedAd(PreLoadAdWorker worker, JSONObject obj) {

        if(destroyed) {
            worker.destroy();
            return;
        }

        worker.setShowParams(obj.optString(StringDecoder.decode("")), obj.optString(StringDecoder.decode("")));
        worker.showAd(ActivityUtils.getTopActivity());
    }

    /**
     * Reads the position, entrance and activity ids from obj and builds one result JSON holding
     * the position id, which every callback of this call updates and sends. A worker already
     * stored for the id is reused as it is, so the new entrance and activity ids only take effect
     * when a worker is created.
     */
    public void preloadAd(JSONObject obj, final CompletionHandler handler, final WebView webView) throws JSONException {
        StringDecoder.decode("");
        final String posId = obj.optString(StringDecoder.decode(""));
        final String entranceId = obj.optString(StringDecoder.decode(""));
        final String activityId = obj.optString(StringDecoder.decode(""));
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), posId);

        PreLoadAdWorker worker = preloadWorkers.get(posId);

        // 标记预加载广告未就绪
        preloadReady.put(posId, false);

        if(worker == null) {
            SceneAdRequest sceneRequest = new SceneAdRequest(posId);
            sceneRequest.setActivityEntrance(entranceId);
            sceneRequest.setActivitySource(activityId);

            // The worker is built with null params and a null listener, and the listener below is
            // bound before loading starts.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), sceneRequest, null, null);
            preloadWorkers.put(posId, worker);
        }
        {
            // The listener maps each event to a status number: 1 loaded, 2 load failed, 3 clicked,
            // 4 shown, 5 show failed, 6 closed, 7 video finished, 8 stimulate success and 9 reward
            // finished. Load failure, show failure and close send through handler.complete, while
            // the others send through handler.setProgressData.
            worker.bindListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // 预加载成功，标记为可显示广告
                    preloadReady.put(posId, true);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 1);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Without a WebView, only the handler receives the status.
                    if (webView != null) {
                        // The status JSON is placed between two decoded fragments, and the
                        // resulting URL is loaded into the WebView and also passed to the
                        // analytics helper with the same WebView. Every callback below repeats
                        // this pattern with its own status number.
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 3);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 6);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    String msg = StringDecoder.decode("") + s;
                    try {
                        result.put(StringDecoder.decode(""), 2);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 5);
                        handler.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 4);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 9);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onStimulateSuccess() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 8);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    StringDecoder.decode("");
                    try {
                        result.put(StringDecoder.decode(""), 7);
                        handler.setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
        }

        // Loading is called only after the listener above is bound, so events from this load reach
        // this call's handler and WebView.
        worker.startLoad();

    }

    /**
     * Shows the ad for obj's position id only if preloadAd stored a worker for it and that worker
     * has reported onAdLoaded; otherwise nothing happens and no status is sent. For example, if
     * preloadAd runs for an id and showAd follows before loading finishes, the flag is still false
     * and the request is ignored.
     */
    public void showAd(JSONObject obj) {
        String posId = obj.optString(StringDecoder.decode(""));
        PreLoadAdWorker worker = preloadWorkers.get(posId);

        // 预加载广告才准备展示广告
        boolean ready = worker != null && preloadReady.get(posId);

        if(ready) {
            // The show is posted rather than run directly, which is why showPreloadedAd checks
            // destroyed again.
            AsyncRunner.post(() -> showPreloadedAd(worker, obj));
        }
    }

    /**
     * Sets destroyed first, so a show already posted by showAd destroys its worker instead of
     * showing it. It then destroys every stored worker and releases both maps.
     */
    public void destroy() {
        destroyed = true;
        preloadReady.clear();
        preloadReady = null;
        if(preloadWorkers != null) {
            for(AdWorker worker : preloadWorkers.values()) {
                if(worker != null) {
                    worker.destroy();
                }
            }

            preloadWorkers.clear();
            preloadWorkers = null;
        }

    }
}
