/*
 * Static calls for the sign-in backend. Each one builds a fallback client on a decoded endpoint
 * URL, optionally adds one parameter, and delivers the typed result to the caller's IResponse. The
 * requests are independent, and no state is kept between them.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;

/**
 * 签到相关的后台请求：签到、签到奖励弹窗数据、签到提醒开关、签到配置
 */
public class SignModel {

    public static void requestSign(IResponse<SignResponseData> response) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(response);
    }

    public static void requestSignDialogReward(IResponse<SignDialogRewardResData> response) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(response);
    }

    public static void updateSignRemind(boolean remind, IResponse<String> response) {
        // Only this request sends a parameter: the remind flag, under a decoded name.
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), remind)
                .request(response);
    }

    /**
     * The configuration arrives untyped as Object, so parsing is left to the caller.
     */
    public static void requestSignConfig(IResponse<Object> response) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(response);
    }
}
