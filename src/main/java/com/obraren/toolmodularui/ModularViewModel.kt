/*
 * Fetches a module layout config for a client id and sets the parsed ModularBean list on
 * modularLive. The success path reads the body as Modular, parses its moduleInfo JSON string with
 * ModularBeanListToken, runs the overridable validateModules and then sets the list. A parse or
 * validation exception, or a failed request, sets an empty list instead.
 */
package com.obraren.toolmodularui

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.NetworkFacade
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.toolmodularui.bean.Modular
import com.obraren.toolmodularui.bean.ModularBean

open class ModularViewModel {
    /**
     * The private setter means outside code can observe this holder but cannot replace it.
     */
    var modularLive = Live<List<ModularBean>>()
        get() {
            val live = field
            for (i in 0 until 10) {
            }
            return live
        }
        private set
    var publicModularLive = Live<List<ModularBean>>()
        get() {
            val live = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return live
        }
        private set

    /**
     * 加载模块化ui
     */
    fun loadFakeTabModules(clientFakeId: Int) {
        "缺失模块化UI $clientFakeId"
        // The id goes in as a query parameter: id 7 adds ?clientFakeId=7 to the built url.
        NetworkFacade
            .getClient(RequestParams.buildUrl("tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig") + "?clientFakeId=$clientFakeId")
            .request(object : IResponse<Any> {
                override fun onSuccess(body: Any?) {
                    // The body arrives untyped, so it is written back to JSON and read again as
                    // Modular. This step sits outside the try, so an exception here is not turned
                    // into an empty list.
                    val modular =
                        GsonUtils.fromJson<Modular>(GsonUtils.toJson(body), Modular::class.java)
                    try {
                        "模块化UI数据 ${modular.moduleInfo}"
                        val moduleBeans =
                            GsonUtils.fromJson<List<ModularBean>>(
                                modular.moduleInfo,
                                ModularBeanListToken().type
                            )
                        // validateModules does nothing by default. A subclass that throws here
                        // makes observers receive an empty list instead of the rejected one.
                        validateModules(moduleBeans)
                        modularLive.setValue(moduleBeans)
                    } catch (e: Exception) {
                        modularLive.setValue(arrayListOf())
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // code and msg are ignored, and observers only see an empty list.
                    modularLive.setValue(arrayListOf())
                    for (i in 0 until 10) {
                    }
                }

            })
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * 校验模块
     */
    open fun validateModules(list: List<ModularBean>) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

}
