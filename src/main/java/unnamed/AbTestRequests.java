/*
 * Fetches the A/B popup configuration: builds the request URL from a decoded path, gets the
 * fallback network client for that URL and passes the result callback to its request.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/**
 * AB 实验配置请求
 */
public class AbTestRequests {

    public static void requestAbTestPopUps(IResponse<ABTestMyViewPopUpsInfo> response) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .request(response);
    }
}
