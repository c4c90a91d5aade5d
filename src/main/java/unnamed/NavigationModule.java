/*
 * ARouter provider that supplies app ids, keys, server URLs, the package name and the channel id
 * as strings for third-party SDK setup.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 导航页面模块：三方统计与推送的配置
 */
public interface NavigationModule extends IProvider {

    String getBuglyAppId();

    String getUmengAppKey();

    String getUmengMessageSecret();

    String getSensorsServerUrl();

    String getAlternateSensorsServerUrl();

    String getAppPackageName();

    String getChannelId();
}
