/*
 * Submits a step reward through the network facade's fallback client. The URL comes from one
 * decoded path, stepCount, rewardAmount and taskId are added as parameters, and the result goes to
 * the listener.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class StepRewardApi {

    public static void submitStepReward(int stepCount, int rewardAmount, String taskId, IResponse<JSONObject> listener) {
        NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), stepCount)
                .addParam(StringDecoder.decode(""), rewardAmount)
                .addParam(StringDecoder.decode(""), taskId)
                .request(listener);
    }
}
