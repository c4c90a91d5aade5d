/*
 * Supplies analytics SDK settings through an ARouter provider registered at the route path. Keys
 * come from StringDecoder, and both sensors addresses return ChannelSource's custom server URL.
 * Package name and channel are read from the running app. init does nothing, so each value is
 * computed when it is asked for.
 */
package com.quavafen.stepaward.business.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.base.utils.ChannelUtils;

import unnamed.ChannelSource;
import unnamed.NavigationModule;

/**
 * 应用的三方统计配置：Bugly、友盟的 key，神策的上报地址（后端地址），包名与渠道
 */
@Route(path = "/app/provider/navigationModule")
public class AppNavigationModule implements NavigationModule {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getBuglyAppId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUmengAppKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUmengMessageSecret() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSensorsServerUrl() {
        return ChannelSource.getCustomServerUrl();
    }

    @Override
    public String getAlternateSensorsServerUrl() {
        // Returns the same address as the primary, so there is no separate fallback.
        return ChannelSource.getCustomServerUrl();
    }

    @Override
    public String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    @Override
    public String getChannelId() {
        return ChannelUtils.getChannel(Utils.getApp());
    }
}
