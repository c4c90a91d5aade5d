/*
 * Startup contract that the process and the splash page use to bring up SDKs and pull launch
 * configuration. The two init methods take a flag that limits them to a partial setup. The
 * remaining void steps take the Application or nothing and return nothing, so any ordering lives
 * in the caller. Every network fetch reports asynchronously through an IResponse typed to its
 * payload, for example Boolean for group membership and the splash-ad switch, and JSONObject for
 * user switches.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * 启动核心：进程启动与启动页用它初始化各 SDK、拉取启动配置（由 Application 交给 AppInitializer）
 */
public interface SdkCore {

    /** 统计等 SDK：delay 为 true 时只做预初始化（未同意隐私协议前） */
    void startCore(Application application, boolean delay);

    /** 广告 SDK：lite 为 true 时只做轻量初始化 */
    void initPlugins(Application application, boolean lite);

    void prepare();

    void loadCache(Application application);

    void startTimers(Application application);

    void startBackgroundInit(Application application);

    void openGuide(Application application);

    void reportInstall(Context context);

    /** 启动配置（设备 token 与会员状态） */
    void fetchConfigWithIds(Context context, boolean activate, String text, boolean flag, IResponse<Object> response);

    /** 渠道激活结果上报 */
    void activate(Application application, boolean activate, String channel, boolean natureChannel, IResponse<Object> response);

    /** 是否命中人群包 */
    void fetchGroups(IResponse<Boolean> response);

    /** 用户开关 */
    void fetchUserInfo(IResponse<JSONObject> response);

    /** 开屏广告开关 */
    void fetchAdSwitch(Context context, IResponse<Boolean> response);

    /** 保存一个分组信息（JSON） */
    void addGroupInfo(String groupJson);

    /** 分组信息加载完成 */
    void init(Application application);
}
