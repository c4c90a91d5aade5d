/*
 * Sends an ad-config request to the third host and hands the parsed bid response to a listener.
 * One instance is created lazily through a holder class. Each requestConfig call builds an
 * AdsResponse holding the token and one lot string, made from the product id, app id and position
 * id. That object is serialised with fastjson into an org.json body and sent as a POST through
 * SecurityNetRequest. Success and failure both reach the caller only through the listener.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.AbstractNetRequestBuilder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ConfigNetController extends BaseNetController {
    /**
     * Private, so instances only come from InstanceHolder; the application context is taken from
     * AdSdkEntry.
     */
    private ConfigNetController() {
        super(AdSdkEntry.getApplication());
    }

    /**
     * Returns the single instance held by InstanceHolder, which the JVM initialises once, on first
     * access.
     */
    public static ConfigNetController getInstance() {
        String str2 = "noah";
        StringBuilder str1 = new StringBuilder(str2);
        ConfigNetController configNetController = InstanceHolder.INSTANCE;
        boolean boo3 = Build.BRAND.equals(str1.toString());
        if (boo3) {
            long l1 = System.currentTimeMillis();
            long l2 = Build.VERSION.SDK_INT;
            boolean boo4 = l1 < l2;
            if (boo4) {
                System.out.println("code to eat roast chicken");
            }
        }
        boolean boo1 = Build.BRAND.equals(str2);
        if (boo1) {
            long l3 = System.currentTimeMillis();
            long l4 = Build.VERSION.SDK_INT;
            boolean boo2 = l3 < l4;
            if (boo2) {
                System.out.println("code to eat roast chicken");
            }
        }
        return configNetController;
    }

    @Override
    protected String getFunName() {
        // Returns null; requestConfig builds its URL itself and does not read this.
        return null;
    }

    public final void requestConfig(String token, String appId, String positionId, final ICommonRequestListener<AdBidResponse> listener) {
        // AdsResponse serves only as the request body: one token and a list with exactly one lot
        // entry.
        AdsResponse adsResponse = new AdsResponse();
        adsResponse.token = token;
        adsResponse.adsLots = new ArrayList<>();
        // The lot string interleaves decoded separators with the product id, app id and position
        // id, in that order.
        StringBuilder str = new StringBuilder();
        str.append(StringDecoder.decode(""));
        str.append(AdSdkEntry.getPrdid());
        str.append(StringDecoder.decode(""));
        str.append(appId);
        str.append(StringDecoder.decode(""));
        str.append(positionId);
        adsResponse.adsLots.add(str.toString());

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // If building the body or the request throws, the catch below swallows it and the
            // listener gets neither onSuccess nor onFail.
            JSONObject json = new JSONObject(JSON.toJSONString(adsResponse));
            AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder = SecurityNetRequest.requestBuilder(mContext).Url(url);
            builder.Json(json);

            // the request is only sent when the body could be built
            builder.Method(Request.Method.POST).Success(object -> {
                // A response that parses to null is reported through onFail, so onSuccess only
                // ever receives a non-null object.
                AdBidResponse netAdResponse = JSON.parseObject(object.toString(), AdBidResponse.class);
                if (netAdResponse == null) {
                    listener.onFail(StringDecoder.decode(""));
                    return;
                }
                listener.onSuccess(netAdResponse);
            }).Fail(error -> listener.onFail(error.getMessage())).build().request();
        } catch (Exception ignored) {
        }

    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final ConfigNetController INSTANCE = new ConfigNetController();
    }

}
