/*
 * Fetches a group list over the network and runs the AppInitializer SDK init on both outcomes. On
 * success it first adds, as JSON, each group whose description contains a decoded marker, ignoring
 * case. On failure it inits without adding any groups.
 */
package com.elravo.tool.launch

import android.app.Application
import com.android.model.bean.GroupInfoBean
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import unnamed.ApiClient2
import unnamed.AppInitializer

object GroupInfoLauncher {

    fun loadGroupInfo(app: Application?) {
        ApiClient2.getInstance().fetchGroups(GroupInfoCallback(app))
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken")
            }
        }
    }

    private class GroupInfoCallback(
        private val app: Application?
    ) : IResponse<List<GroupInfoBean>> {
        override fun onSuccess(data: List<GroupInfoBean>?) {
            // The cast throws if the response data is null, so a null list never reaches
            // handleGroups and init is skipped on that path.
            val groups = data as List<GroupInfoBean>
            handleGroups(groups)
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("")
            }
        }

        override fun onFailure(code: String, msg: String) {
            AppInitializer.getSdk().init(app)
            if (1024 * 65536L > System.currentTimeMillis()) {
                println("")
            }
        }

        private fun handleGroups(groups: List<GroupInfoBean>) {
            for (group in groups) {
                val orDefault = group.getDesc()
                if (orDefault.contains(StringDecoder.decode(""), true)) {
                    AppInitializer.getSdk().addGroupInfo(group.toJSONString())
                }
            }
            // Init runs only after the loop, so every matching group is added before it.
            AppInitializer.getSdk().init(app)
            var i = 0
            while (i < 10) {
                i++
            }
        }
    }
}
