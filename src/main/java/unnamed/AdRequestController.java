/*
 * Ad request network controller built on BaseNetController. getFunName overrides the base hook and
 * returns a decoded constant. sendRequest takes the request type, client version, code, channel,
 * mark times and the Volley success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * <p>广告请求接口</p>
 */
public class AdRequestController extends BaseNetController {

    private final String funName = StringDecoder.decode("");

    /**
     * Protected, so instances come from subclasses or from code in the same package.
     */
    protected AdRequestController(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getFunName() {
        // Decoded again on every call and returned as it is.
        String value = StringDecoder.decode("");

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return value;
    }

    /**
     * @param listener 网络请求返回回调
     */
    protected void sendRequest(int requestType, String clientVersion, String clientCode, String
            channel, String markTimes, Response.Listener<JSONObject> listener, Response
            .ErrorListener errorListener) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
