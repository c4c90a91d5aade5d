/*
 * Wraps a set of network calls behind one lazily created shared instance. Each method builds a URL
 * with RequestParams.buildUrl from a decoded path, takes a client from NetworkFacade, and hands
 * the result to a callback. Calls made through getClient add no parameters and pass the caller's
 * typed callback straight through. Calls made through getFallbackClient attach parameters before
 * requesting. The only shared state is the singleton itself, and no call order is required.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.android.model.bean.GroupInfoBean;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.PreferenceReader;

import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.json.JSONException;

public class ApiClient2 {

    /**
     * Stays null until the first getInstance call and is assigned at most once inside the class
     * lock.
     */
    private static ApiClient2 instance;



    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private ApiClient2() {
    }

    public void fetchDefault(IResponse<JSONObject> callback) {
        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(callback);
    }

    /**
     * The device id comes from DeviceHelper using the application context from Utils.getApp(), so
     * the caller supplies no Context. jsonString is sent as given, without parsing.
     */
    public void submitReport(boolean canAdvertise, String jsonString, IResponse<JSONObject> callback) {

        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), jsonString)
                .addParam(StringDecoder.decode(""), canAdvertise)
                .addParam(StringDecoder.decode(""), DeviceHelper.getDeviceId(Utils.getApp()))
                .request(callback);
    }

    /**
     * Only requests while the stored value is still 0.
     */
    public void requestOnce() {
        // Any non-zero stored value turns the call into a no-op. This method never writes that
        // value, so repeated calls keep sending requests until other code stores one.
        long time = PreferenceReader.getLong(StringDecoder.decode(""));
        if (time != 0L) {
            return;
        }

        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        StringDecoder.decode("");
                    }
                });
    }

    /**
     * path is joined to the decoded prefix by plain concatenation, so the caller must supply any
     * separator. A null path appends the text "null".
     */
    public void fetchPath(String path, IResponse<JSONObject> callback) {
        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("") + path))
                .request(callback);
    }

    public void fetchAppInfo(IResponse<JSONObject> callback) {
        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(callback);
    }

    public void fetchUserInfo(IResponse<JSONObject> callback) {
        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(callback);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ApiClient2 getInstance() {
        if (instance == null) {
            synchronized (ApiClient2.class) {
                if (instance == null) {
                    instance = new ApiClient2();
                }
            }
        }
        return instance;
    }

    public void fetchBooleanStatus(IResponse<Boolean> callback) {
        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(callback);
    }

    /**
     * Reads local device signals, maps each one to one of two decoded strings, and posts them. The
     * callback runs after both success and failure, so the caller always continues whatever the
     * outcome.
     */
    public void reportDeviceInfo(Context context, final Action<Unit> callback) {
        TelephonyManager tm = Machine.getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
        // True only when a TelephonyManager is returned and the SIM state is neither unknown nor
        // absent. For example, a READY or PIN_REQUIRED state counts as present.
        boolean useSim = tm != null && !(tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT);
        Random random = new Random();
        // Stays -1 when the setting is missing. Only c == 1 picks the first value below, so a
        // missing setting reports the same as 0.
        int c = -1;
        try {
            c = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        boolean haveWechat = ModuleRouter.getInstance().getPayModule().isAvailable();
        boolean haveAlipay = ModuleRouter.getInstance().getPayModule().isActive();

        // Parameters are added in a fixed order. The three random entries are each "0" or "1" from
        // nextInt(2) and do not depend on the device.
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""),            NetUtil.isVPN()
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""),            Machine.isOpenDevelopmentSettings(context)
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""),            Machine.isOpenUsbDebug(context)
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""),            useSim
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""),            haveWechat
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""),            haveAlipay
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""),            c == 1
                        ?  StringDecoder.decode(""):  StringDecoder.decode(""))
                .request(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The null check lets callers pass no callback.
                        if (callback != null) {
                            callback.invoke();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                });
    }

    /**
     * Builds a JSON object holding the event, the debug flag, the current time in milliseconds and
     * a time flag. It passes the object's text through AdSdkEntry.signRequestBody and sends the
     * result as a single parameter. If a put throws JSONException, nothing is sent and the
     * callback is never called.
     */
    public void uploadEncryptedEvent(boolean debugging, String eventItem, boolean validTime, IResponse<Object> callback) {

        org.json.JSONObject dataObj = new org.json.JSONObject();
        try {
            dataObj.put(StringDecoder.decode(""), eventItem);
            dataObj.put(StringDecoder.decode(""), debugging);
            dataObj.put(StringDecoder.decode(""), System.currentTimeMillis());
            // A valid time is sent as 0 and an invalid one as 1.
            dataObj.put(StringDecoder.decode(""), validTime ? 0 : 1);
            String content = AdSdkEntry.signRequestBody(dataObj.toString());
            NetworkFacade
                    .getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                    .addParam(StringDecoder.decode(""), content)
                    .request(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchFlag(IResponse<Boolean> callback) {
        NetworkFacade
                .getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(callback);
    }

    /**
     * Fire-and-forget: the caller gets no callback, and neither handler uses the response.
     */
    public void reportEvent(String openAd) {
        NetworkFacade
                .getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), openAd)
                .request(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                });
    }

    /**
     * The callback receives the response as a list of GroupInfoBean.
     */
    public void    fetchGroups(IResponse<List<GroupInfoBean>> callback) {
        NetworkFacade.getClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(callback);
    }

}
