/*
 * Keeps one process-wide tracker that builds JSON payloads for ad show, ad click and custom events
 * and hands them to a statistics uploader. The public report methods call buildEvent. It collects
 * the scene id, ad name, position and provider, the request's entrance and source, the caller's
 * extras, and a nested object holding common extras plus the user's current city. It also adds the
 * show and click counts from the SDK config service. uploadEvent then maps the event type to an
 * event id, drops events with no id, lifts the nested object's entries to the top level and
 * uploads the result. sendRequest separately forwards an ad request through the
 * AdRequestController created with the tracker.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.StatisticsProvider;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for uploading self ad event.
 *
 */
public class AdEventTracker {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed tracker to another thread.
     */
    private static volatile AdEventTracker instance;
    private AdRequestController reporter;
    private Context appContext;

    /**
     * Keeps only the application context, so the singleton never holds on to an Activity passed in
     * by a caller.
     */
    private AdEventTracker(Context context) {
        this.appContext = context.getApplicationContext();
        this.reporter = new AdRequestController(context.getApplicationContext());
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static AdEventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the event payload and uploads it.
     *
     * @param adProvider only written when greater than 0
     * @param eventType selects the event id used for the upload
     * @param request may be null
     */
    private void buildEvent(String adSourceSceneId, String adName, String adPosition,
            int adProvider, int eventType,
            SceneAdRequest request, Map<String, Object> extras, Map<String, Object> commonExtras) {

        JSONObject eventJsonObject = new JSONObject();
        // Stays -1 when the scene id is null or not an integer, so "42" is sent as 42 and "abc" is
        // sent as -1.
        int adSourceSceneIdInt = -1;
        try {
            adSourceSceneIdInt = Integer.parseInt(adSourceSceneId);
        } catch (Exception e) {
        }

        try {
            eventJsonObject.put(StringDecoder.decode(""), adSourceSceneIdInt);
            eventJsonObject.put(StringDecoder.decode(""), adName);
            eventJsonObject.put(StringDecoder.decode(""), eventType);
            eventJsonObject.put(StringDecoder.decode(""), adPosition);
            // A provider of 0 or less is sent as an empty string, while 3 is sent as "3".
            eventJsonObject.put(StringDecoder.decode(""),
                    adProvider > 0 ? String.valueOf(adProvider) : "");
            eventJsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(adName, StringDecoder.decode("")) ? "" : ""));

            // Custom events pass a null request, so their payload has no entrance or source
            // fields.
            if (null != request) {
                eventJsonObject.put(StringDecoder.decode(""), request.getActivityEntrance());
                eventJsonObject.put(StringDecoder.decode(""), request.getActivitySource());
            }

            // Extras are written after the fixed fields, so an extra whose key matches a fixed
            // field replaces that field's value.
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    eventJsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // city info
            Map<String, Object> urlParams = commonExtras;
            // When the caller supplies a map, that map itself receives the city entry. Only a null
            // map gets a fresh one.
            if (urlParams == null) {
                urlParams = new HashMap<>();
            }

            WxUserLoginResult userLoginResult = ModuleService.getService(IUserService.class)
                    .getWxUserInfo();
            // City stays null when the user service has no login result.
            String city = null;
            if (userLoginResult != null) {
                city = userLoginResult.getCurrentCity();
            }
            urlParams.put(StringDecoder.decode(""), city);
            JSONObject customExtraParams = new JSONObject(urlParams);

            // Nested under a single key here; uploadEvent moves these entries to the top level
            // before upload.
            eventJsonObject.put(StringDecoder.decode(""), customExtraParams);

            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            int showTimes = sdkConfigService.getAdShowTimes(appContext);
            // The show and click counts are only added when positive, so a count of 0 leaves the
            // field out entirely.
            if (showTimes > 0) {
                eventJsonObject.put(StringDecoder.decode(""), showTimes);
            }
            int clickTimes = sdkConfigService.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                eventJsonObject.put(StringDecoder.decode(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upload
        uploadEvent(eventJsonObject, eventType);
    }

    /**
     * Passes its first three strings on as the scene id, ad name and position. commonExtras is
     * null, so the nested object carries only the city.
     */
    private void buildEventNoExtras(String adName, String content
            , String from, int adProvider, int eventType, SceneAdRequest sceneAdRequest
            , Map<String, Object> extras) {
        buildEvent(adName, content, from, adProvider, eventType, sceneAdRequest
                , extras, null);
    }

    /**
     * Event types 0, 1, 3, 4 and 5 have ids. Type 2 or any other value leaves the id empty, and
     * the event is dropped without upload.
     */
    private void uploadEvent(@NonNull JSONObject jsonObject, int eventType) {
        String eventID = "";
        switch (eventType) {
            case 0:
                eventID = StringDecoder.decode("");
                break;
            case 1:
                eventID = StringDecoder.decode("");
                break;
            case 3:
                eventID = StringDecoder.decode("");
                break;
            case 4:
                eventID = StringDecoder.decode("");
                break;
            case 5:
                eventID = StringDecoder.decode("");
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(eventID)) {
            return;
        }

        // Move the fields of the nested object up to the top level
        JSONObject endJsonObject = jsonObject.optJSONObject(StringDecoder.decode(""));
        // Nested entries are copied after the key is removed, so a common extra whose key matches
        // a top-level field overwrites that field.
        if (endJsonObject != null) {
            jsonObject.remove(StringDecoder.decode(""));

            try {
                Iterator<String> keys = endJsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, endJsonObject.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Uploads with the application context, so the upload does not depend on the calling
        // screen.
        StatisticsProvider.getInstance().execUpload(appContext, eventID, jsonObject);
    }

    /**
     * 发送广告请求
     */
    public void sendRequest(int adSourceSceneIdInt, String adName, String adPosition, String adType, String adProvider) {
        // The result is handed to the two listeners below, and nothing is returned to the caller.
        reporter.sendRequest(adSourceSceneIdInt, adName, adPosition, adType, adProvider,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        StringDecoder.decode("");
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                final String errorMessage = StringDecoder.decode("") + error.getMessage();
            }
        });
    }

    /**
     * 上报自算广告展示
     *
     * @param request  广告请求
     * @param adName   广告名
     * @param adPosition 内容
     * @param adSource       来源
     */
    public void reportAdShow(SceneAdRequest request, String adName, String adPosition, int adSource,
            Map<String, Object> extras
            , Map<String, Object> commonExtra) {
        // The request must be non-null, because its scene id is read before buildEvent is called.
        // Uses event type 0.
        buildEvent(request.getSceneAdId(), adName, adPosition, adSource,
                0
                , request, extras, commonExtra);
    }

    /**
     * 上报自算广告点击
     *
     * @param request  广告请求
     * @param adName   广告名
     * @param adPosition 内容
     * @param adSource       来源
     */
    public void reportAdClick(SceneAdRequest request, String adName, String adPosition,
            int adSource, Map<String, Object> extras, Map<String, Object> commonExtra) {
        // Same as reportAdShow but with event type 1, which maps to a different event id in
        // uploadEvent.
        buildEvent(request.getSceneAdId(), adName, adPosition,
                adSource, 1
                , request, extras, commonExtra);
    }

    /**
     * 上报自定义
     *
     */
    public void reportCustomEvent(String request, String adName,
            String adPosition, int adSource, Map<String, Object> extras) {
        // Event type 3 with no request. The request string is parsed as the scene id, and no
        // common extras are passed.
        buildEventNoExtras(request, adName, adPosition, adSource, 3
               , null, extras);
    }
}
