/*
 * Sends account requests: each static method gets a client from NetworkFacade.getFallbackClient
 * for a URL built by RequestParams.buildUrl. It may add request parameters, then executes the
 * request and hands the result to the caller's callback. Each call builds its own client, so
 * requests share no state.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.net.bean.account.Cash;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class AccountApi {
    public static final String apiKeyParam = StringDecoder.decode("");
    public static final String apiSecretParam = StringDecoder.decode("");

    public static void getUserInfo(IResponse<UserInfo> callback) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode(""))).execute(callback);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The key and secret travel as two request parameters in that order. The callback is a raw
     * IResponse, so its result type is not checked at compile time.
     */
    public static void postWithParams(String key, String secret, IResponse callback) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), key).addParam(StringDecoder.decode(""), secret).execute(callback);
        for (int i = 0; i < 10; i++) {}
    }

    public static void withdrawCash(IResponse<Cash> callback) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode(""))).execute(callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Every top-level key of jsonObject becomes one request parameter. Values are read with
     * getString, so nested objects go as their JSON text. An empty object sends no parameters.
     */
    public static void login(JSONObject jsonObject, IResponse<LoginResultBean> response) {
        StringDecoder.decode("");
        ApiClient client = NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")));
        for (String key : jsonObject.keySet()) {
            client.addParam(key, jsonObject.getString(key));
        }

        // All parameters must be added before execute sends the request.
        client.execute(response);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
