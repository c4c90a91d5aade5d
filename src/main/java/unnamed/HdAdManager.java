/*
 * Lazily created singleton that fetches an ad through HdAdApi, parses the reply into an HdAdBean
 * and reports success or failure to an HdAdCallback on the UI thread. loadAd drives that request,
 * and each failure path goes through notifyFail. requestUrl sends a separate GET through the
 * shared Volley queue, and its reply is not passed back to any caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class HdAdManager {

    /**
     * volatile, together with the double-checked locking in getInstance, keeps other threads from
     * seeing a half-built instance.
     */
    private static volatile HdAdManager instance;

    private static final String TAG = StringDecoder.decode("");

    private final HdAdApi api;

    private Context context;

    private HdAdManager(Context context) {
        // Holding the application context means the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.api = new HdAdApi(this.context);
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static HdAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdManager.class) {
                if (instance == null) {
                    instance = new HdAdManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * With a null callback the failure is dropped. Otherwise onFail runs on the UI thread,
     * whatever thread the network reply arrived on.
     */
    private void notifyFail(HdAdCallback callback, String message) {
        if (callback == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(message);
            }
        });
    }

    public void loadAd(String positionId, HdAdCallback callback) {
        api.fetchAd(positionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives an empty string when the field is missing; a null bean from
                // parsing is reported as a failure.
                final HdAdBean adBean = JSON.parseObject(response.optString(StringDecoder.decode("")), HdAdBean.class);
                if (adBean == null) {
                    notifyFail(callback, StringDecoder.decode(""));
                    return;
                }

                // A bean without a jump protocol counts as a failed load.
                if (TextUtils.isEmpty(adBean.getJumpProtocol())) {
                    notifyFail(callback, StringDecoder.decode(""));
                    return;
                }

                // With no callback a successful load is dropped. HdAdData is built on the UI
                // thread together with the callback it reports to.
                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            HdAdData adData = new HdAdData(adBean, callback);
                            callback.onAdLoaded(adData);
                        }
                    });
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors reach the caller only through their message, which can be null.
                notifyFail(callback, error.getMessage());
            }
        });
    }


    public void requestUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Goes through NetWorker's shared queue rather than HdAdApi.
        RequestQueue queue = NetWorker.getRequestQueue(context);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + error.getMessage();
            }
        };

        // A GET carrying an empty JSON object as its body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), listener, errorListener);
        queue.add(request);
    }


}
