/*
 * Posts an ad-position request for a token and position id, then returns the parsed reply through
 * a listener. A lazily created singleton supplies the host and function name that the base
 * controller uses to build URLs. postRequest builds an AdResponse bean with one impression entry
 * and serializes it with fastjson. It re-parses the result into an org.json object for the secure
 * request builder, sends it as POST, and maps success to a KsResponse and failure to its message.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonNetController extends BaseNetController {

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final CommonNetController INSTANCE = new CommonNetController();
    }

    protected CommonNetController() {
        super(AdSdkEntry.getApplication());
    }

    public static CommonNetController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected String getHost() {
        String url = NetSeverUtils.getHost3();
        return url;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }


    public final void postRequest(String sdkToken, String posId,
                                  final ICommonRequestListener<KsResponse> requestListener) {
        try {
            String url = getUrl(StringDecoder.decode(""));

            AdResponse requestBean = new AdResponse();
            requestBean.sdkToken = sdkToken;

            AdResponse.AdImpInfo adImpInfo = new AdResponse.AdImpInfo();
            adImpInfo.posId = posId;

            // A single-element list, because the request always asks about exactly one position.
            List<AdResponse.AdImpInfo> adImpInfoList = new ArrayList<>();
            adImpInfoList.add(adImpInfo);

            requestBean.adImpInfo = adImpInfoList;

            String requestJson = JSON.toJSONString(requestBean);
            // The string goes through JSONObject because the request builder's Json step takes an
            // org.json object, not a fastjson string.
            JSONObject jsonObject = new JSONObject(requestJson);
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(com.android.volley.Request.Method.POST)
                    .Success(o -> {
                        // The raw success payload is parsed as text into KsResponse before it
                        // reaches the listener.
                        KsResponse response = JSON.parseObject(o.toString(), KsResponse.class);
                        requestListener.onSuccess(response);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    })
                    .Fail(e -> {
                        requestListener.onFail(e.getMessage());
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }).build();
            request.request();
        } catch (JSONException e) {
            // A malformed request body reports failure synchronously; nothing is sent, and other
            // exception types propagate to the caller.
            requestListener.onFail(e.getMessage());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
