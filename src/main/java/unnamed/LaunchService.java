/*
 * Start-up contract grouping SDK initialisation (initUmeng, initBugly, initAdSdk, initOther), the
 * FiveService calls, group info loading and config fetches. Methods that produce data return void
 * and deliver results through the IResponse passed in. createAdParams is the only method that
 * returns a value directly.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 启动服务：第三方 SDK 初始化、广告 SDK 初始化、分组信息与启动配置请求
 */
public interface LaunchService {

    void initUmeng(Application application, boolean delaySecond);

    void initBugly(Application application);

    void requestFiveService(Context context, boolean type, String text, boolean isLongTime, IResponse<Object> callback);

    void checkFiveServiceState(Context context, IResponse<Boolean> response);

    void initAdSdk(Application application, boolean userSdkInit);

    void initFiveService();

    void initOther(Application application);

    void openFiveService(Context context);

    void loadGroupInfo(Application application);

    void fetchFiveServiceJson(IResponse<JSONObject> response);

    void fetchFiveServiceFlag(IResponse<Boolean> response);

    /** 广告 SDK 的初始化参数，由具体应用提供 */
    SceneAdParams createAdParams(Application application);
}
