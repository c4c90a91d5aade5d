/*
 * Requests the app info config through ApiClient2 and saves the returned JSON in preferences as a
 * string under KEY_APP_CONFIG.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PreferenceReader;

/**
 * 应用信息配置：进入首页前拉取后台的应用配置并保存
 */
public class AppListReporter {

    private static final String KEY_APP_CONFIG = "app_list_config";

    public static void loadRemoteConfig(Activity activity) {
        ApiClient2.getInstance().fetchAppInfo(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null result or a failed request leaves the previously saved config unchanged.
                if (data != null) {
                    PreferenceReader.putString(KEY_APP_CONFIG, data.toJSONString());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
