/*
 * Sends the float-window A/B request through the network library's fallback client and passes the
 * parsed bean or the error to the given callback. In this code the manager calls it only when no
 * result has been stored for today.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowABFetcher {
    public static void request(IResponse<FloatWindowABBean> response) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .execute(response);
        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
    }
}
