/*
 * ARouter provider interface through which the push module reads app identity values, such as
 * WeChat app keys, product, channel and build tags and the OAID. It also gets server URLs,
 * alternate URLs and host lists to pick from by getNetMode.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * 推送模块：产品标识与各网络模式下的服务地址
 */
public interface PushModule extends IProvider {

    String getWeixinAppId();

    String getWeixinAppSecret();

    String getPrdId();

    String getChannelTag();

    String getSourceTag();

    String getOaid();

    String getAppTag();

    String getModuleTag();

    String getBuildTag();

    /**
     * @return 0 测试网络，其他为正式网络
     */
    int getNetMode();

    String getServerUrl();

    String getAlternateServerUrl();

    String getApiUrl();

    String getAlternateApiUrl();

    List<String> getPrimaryHosts();

    List<String> getSecondaryHosts();
}
