/*
 * Reports a rewarded-video reward by sending the ad type, coin amount and tracking type as three
 * parameters of one request to a decoded endpoint. The server result goes to the caller's
 * IResponse.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

/**
 * 激励视频奖励上报：广告类型、奖励金币、统计类型
 */
public class NetworkRequester {

    public static void sendRequest(int adType, int coin, int trackType, IResponse response) {
        // A new client is built on every call, so no request state survives between reports.
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), adType)
                .addParam(StringDecoder.decode(""), coin)
                .addParam(StringDecoder.decode(""), trackType)
                .request(response);
    }
}
