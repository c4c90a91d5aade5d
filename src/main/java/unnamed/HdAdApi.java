/*
 * Network controller that sends a position id as a JSON POST to a URL built by getUrl. The
 * response goes to the Volley listeners passed in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动广告接口
 */
public class HdAdApi extends BaseNetController {

    public HdAdApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void fetchAd(String positionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success goes to listener and errors to errorListener, and nothing is returned to the
        // caller.
        requestBuilder()
                .Url(getUrl(StringDecoder.decode("")))
                .Json(body)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
