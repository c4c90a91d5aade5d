/*
 * Sends two requests to the backend through the network facade and exposes the results as
 * observable values. On success, requestReward posts the reward into rewardLive, and on failure it
 * posts the message into messageLive. A null payload or a null message publishes nothing.
 * RequestReport sends its parameters and hands the response to NewUserResponseCallback, so its
 * outcome never reaches these holders. Each instance owns its own holders, so observers must watch
 * the same repository that issues the request.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.NetworkFacade
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.NetworkFlag

class NewUserRepository {

    val rewardLive = Live<NewPeopleReward>()
        get() {
            if (67108864.0.toLong() > System.currentTimeMillis()) println("")
            return field
        }
    val messageLive = Live<String>()
        get() {
            for (i in 0 until 10) {
            }
            return field
        }

    /**
     * The three values go out as request parameters in the order requestId, scene, heroId. The red
     * packet view model always passes 0 as scene.
     */
    fun requestReward(scene:Int, requestId: String, heroId: Int) {
        NetworkFacade
            .getFallbackClient(RequestParams.getHostUrl(NetworkFlag.isEnabled()) + StringDecoder.decode(""))
            .addParam(StringDecoder.decode(""), requestId)
            .addParam(StringDecoder.decode(""), scene)
            .addParam(StringDecoder.decode(""), heroId)
            .execute(object : IResponse<NewPeopleReward> {
                override fun onSuccess(data: NewPeopleReward?) {
                    data?.let { rewardLive.setValue(it) }
                    for (i in 0 until 10) {
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    msg?.let { messageLive.setValue(it) }
                    for (i in 0 until 10) {
                    }
                }
            })
        if (67108864.0.toLong() > System.currentTimeMillis()) println("")
    }

    fun requestReport(taskSource:String, reportId: String) {
        NetworkFacade
            .getFallbackClient(RequestParams.getHostUrl(NetworkFlag.isEnabled()) + StringDecoder.decode(""))
            .addParam(StringDecoder.decode(""), taskSource)
            .addParam(StringDecoder.decode(""), reportId)
            .execute(NewUserResponseCallback())
        if (Math.floorDiv(12, 10) < 0) println("")
    }
}
