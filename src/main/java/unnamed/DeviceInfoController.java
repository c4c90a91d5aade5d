/*
 * Builds one ad bid request describing this app, a single video impression sized to the app
 * screen, and the device, then POSTs it as JSON and reports the parsed reply to a caller's
 * listener. A single shared instance is reached through getInstance, and uploadDeviceInfo does all
 * the work: it fills the BidRequest tree, serializes it with fastjson, re-reads it as an org.json
 * object for SecurityNetRequest, and sends it. Results come back asynchronously through the Volley
 * success and error callbacks, which forward to the given ICommonRequestListener.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoController extends BaseNetController {
    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, so the JVM's
     * class-initialization rules create exactly one controller lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final DeviceInfoController INSTANCE = new DeviceInfoController();
    }

    public static DeviceInfoController getInstance() {
        DeviceInfoController btnTotalController = SingletonHolder.INSTANCE;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return btnTotalController;
    }

    /**
     * The application passed to the base class comes from AdSdkEntry, so the SDK entry must
     * already hold an application before the first getInstance call; the request built below uses
     * the base class's mContext.
     */
    private DeviceInfoController() {
        super(AdSdkEntry.getApplication());
    }

    @Override
    protected String getFunName() {

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return null;
    }

    /**
     * Returns as soon as the request is handed to SecurityNetRequest; the outcome arrives later on
     * listener, which must be non-null because both callbacks call it without a check.
     */
    public final void uploadDeviceInfo(String appId, String adId, String buyerId, final ICommonRequestListener<AdResponse2> listener) {
        BidRequest bidRequest = new BidRequest();
        // The request carries exactly one impression, tagged with adId and given a video size
        // equal to the app's usable screen area.
        BidRequest.Impression imp1 = new BidRequest.Impression();
        imp1.bidFloorCurrency = StringDecoder.decode("");
        BidRequest.Impression.VideoSpec video = new BidRequest.Impression.VideoSpec();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp1.video = video;
        imp1.tagId = adId;
        List<BidRequest.Impression> impressions = new ArrayList<>();
        impressions.add(imp1);
        bidRequest.imps = impressions;
        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        NetworkUtils.NetworkType network = NetworkUtils.getNetworkType();
        // Maps the utilcode network type to a numeric code, for example NETWORK_4G gives 6 and
        // WIFI gives 2; any type not listed here, including no network, falls through to 0.
        if (network == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (network == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (network == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (network == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (network == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // Device identifiers come from three sources: ifa from Machine.getIMEI, and the ext
        // block's oaid from the SDK's MDID info and androidId from NetSeverUtils.
        device.ifa = Machine.getIMEI(AdSdkEntry.getApplication());
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AdSdkEntry.getMdidInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(AdSdkEntry.getApplication());
        device.deviceExt = deviceExt;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        bidRequest.device = device;
        BidRequest.RequestExt requestExt = new BidRequest.RequestExt();
        requestExt.buyerId = buyerId;
        bidRequest.ext = requestExt;
        // The endpoint is assembled by NetSeverUtils from its third host plus two decoded path
        // parts.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(),
                StringDecoder.decode(""), StringDecoder.decode(""));
        // If re-reading the serialized request as a JSONObject throws JSONException, nothing is
        // sent and neither listener callback ever runs.
        try {
            // fastjson turns the object tree into a string, which is then parsed into an org.json
            // JSONObject because the request builder's Json step takes that type.
            String s = JSON.toJSONString(bidRequest);
            JSONObject object = new JSONObject(s);
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Method(Request.Method.POST)
                    .Success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The response JSON is round-tripped through its string form so
                            // fastjson can bind it to AdResponse2 before onSuccess.
                            listener.onSuccess(JSON.parseObject(response.toString(), AdResponse2.class));

                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    })
                    .Fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // VolleyError.getMessage can be null, so onFail may receive null.
                            listener.onFail(error.getMessage());

                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    })
                    .build();
            request.request();
        } catch (JSONException e) {
        }

        for (int i = 0; i < 10; i++) {}
    }
}
