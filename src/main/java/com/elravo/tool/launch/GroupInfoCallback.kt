/*
 * Handles the group-info response. On success it stores, one JSON string at a time, each returned
 * group whose desc equals a fixed decoded string (ignoring case), then initializes GroupStore with
 * the application. On failure it only initializes GroupStore.
 */
package com.elravo.tool.launch

import android.app.Application
import com.android.model.bean.GroupInfoBean
import com.obraren.step_obraren.ResourceStrings
import com.obraren.tool.network.response.IResponse
import unnamed.GroupStore

class GroupInfoCallback(private val application: Application?): IResponse<Any?> {
    override fun onSuccess(response: Any?) {
        // The unchecked cast expects a List of GroupInfoBean; any other response type throws
        // ClassCastException here, before GroupStore is initialized.
        @Suppress("UNCHECKED_CAST") onGroupInfoLoaded(response as List<GroupInfoBean>)
        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onFailure(code: String, message: String) {
        GroupStore.getInstance().initialize(application)
        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
    }

    fun onGroupInfoLoaded(groupList: List<GroupInfoBean>) {
        groupList.forEach { groupInfo ->
            if (groupInfo.desc.equals(ResourceStrings.decode(""), true)) {
                GroupStore.getInstance().saveGroupInfo(groupInfo.toJSONString())
            }
        }
        GroupStore.getInstance().initialize(application)
        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
    }
}
