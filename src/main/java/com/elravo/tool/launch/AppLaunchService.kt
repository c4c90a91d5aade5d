/*
 * Binds each startup step named by an abstract member to a helper inherited from LaunchAdapter,
 * mostly as one-line delegations, and builds the ad parameters from app, version and channel data.
 * Group entries arrive as JSON text through addGroupInfo and collect in the shared groups array.
 * init then writes the whole array as one JSON string into preferences under KEY_GROUPS. Groups
 * added before init are saved, and any added later are stored only by a later init call.
 */
package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.AppUtils
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.NetworkFlag
import com.obraren.tool.utils.PreferenceReader
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.main.MainActivity
import com.xm.ark.adcore.core.SceneAdParams
import unnamed.ChannelHelper
import unnamed.SdkCore

/**
 * 应用的启动服务：Application 启动时交给 AppInitializer；启动核心的各步骤落到 LaunchAdapter 的第三方 SDK 初始化、
 * 广告 SDK 初始化、分组信息与启动配置请求上
 */
class AppLaunchService : LaunchAdapter(), SdkCore {

    /**
     * Keeps parsed group objects in arrival order; a group sent twice is kept twice, because
     * JSONArray is a list.
     */
    private val groups = JSONArray()

    override fun createAdParams(application: Application?): SceneAdParams {
        // A null application fails here with NullPointerException before any parameter is built.
        val app = application!!
        // The debug flag reads NetworkFlag when the parameters are built, and StepApplication sets
        // that flag before handing this service to AppInitializer.
        return SceneAdParams.builder()
            .withAppNameValue(app.getString(R.string.app_name))
            .withAppPackageName(app.packageName)
            .withAppVersion(AppUtils.getAppVersionName())
            .withAppVersionCode(AppUtils.getAppVersionCode())
            .withChannelValue(ChannelHelper.getChannel())
            .withActivityChannel(ChannelHelper.getActivityChannel())
            .withDebug(NetworkFlag.isEnabled())
            .withMainActivityClass(MainActivity::class.java)
            .withNeedInitOaid(true)
            .build()
    }

    override fun startCore(application: Application, delay: Boolean) = initUmeng(application, delay)

    override fun initPlugins(application: Application, lite: Boolean) = initAdSdk(application, lite)

    override fun prepare() = initFiveService()

    override fun loadCache(application: Application) = loadGroupInfo(application)

    override fun startTimers(application: Application) = initBugly(application)

    override fun startBackgroundInit(application: Application) = initOther(application)

    /** 买量用户激活后进入新手引导 */
    override fun openGuide(application: Application) = GuideRewardUtils.setIsFinishGuide(false)

    override fun reportInstall(context: Context) = openFiveService(context)

    /**
     * This method and activate both end in requestFiveService with their arguments in the same
     * order, so activate's channel and natureChannel fill the text and flag slots.
     */
    override fun fetchConfigWithIds(context: Context, activate: Boolean, text: String, flag: Boolean, response: IResponse<Any>) =
        requestFiveService(context, activate, text, flag, response)

    override fun activate(application: Application, activate: Boolean, channel: String, natureChannel: Boolean, response: IResponse<Any>) =
        requestFiveService(application, activate, channel, natureChannel, response)

    override fun fetchGroups(response: IResponse<Boolean>) = fetchFiveServiceFlag(response)

    override fun fetchUserInfo(response: IResponse<JSONObject>) = fetchFiveServiceJson(response)

    override fun fetchAdSwitch(context: Context, response: IResponse<Boolean>) = checkFiveServiceState(context, response)

    /**
     * Malformed JSON makes fastjson's parseObject throw before anything is added, which leaves
     * groups unchanged.
     */
    override fun addGroupInfo(groupJson: String) {
        groups.add(JSONObject.parseObject(groupJson))
    }

    /** 分组信息加载完：保存命中的分组 */
    override fun init(application: Application) {
        // Overwrites the stored value on every call with all groups collected since this object
        // was created; with no groups, an empty JSON array is saved.
        PreferenceReader.putString(KEY_GROUPS, groups.toJSONString())
    }

    private companion object {
        const val KEY_GROUPS = "launch_groups"
    }
}
