/*
 * Supplies product ids, tags and service addresses through an ARouter provider. Fixed ids and tags
 * come from StringDecoder, the channel from ChannelUtils and the OAID from the ad SDK. Every
 * server and API address, primary or alternate, comes from ChannelSource's custom values, and both
 * host lists are empty. init does nothing, so every value is looked up on each call.
 */
package com.quavafen.stepaward.business.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.NetworkFlag;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.xm.ark.adcore.core.AdSdkEntry;

import java.util.Collections;
import java.util.List;

import unnamed.ChannelSource;
import unnamed.PushModule;

/**
 * 应用的产品标识与服务地址：测试网络（设置了后端地址）下为 0，各服务地址都是后端地址
 */
@Route(path = "/app/provider/pushModule")
public class AppPushModule implements PushModule {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getWeixinAppId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getWeixinAppSecret() {
        return StringDecoder.decode("");
    }

    @Override
    public String getPrdId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getChannelTag() {
        return ChannelUtils.getChannel(Utils.getApp());
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getOaid() {
        // Reads the OAID from the ad SDK's device-id info on every call.
        return AdSdkEntry.getMdidInfo().getOaid();
    }

    @Override
    public String getAppTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getModuleTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getBuildTag() {
        return StringDecoder.decode("");
    }

    @Override
    public int getNetMode() {
        // Returns 0 when NetworkFlag.isEnabled() is true, otherwise 1.
        return NetworkFlag.isEnabled() ? 0 : 1;
    }

    @Override
    public String getServerUrl() {
        return ChannelSource.getCustomServerUrl();
    }

    @Override
    public String getAlternateServerUrl() {
        // Returns the same URL as getServerUrl; the API pair below likewise shares
        // getCustomApiUrl.
        return ChannelSource.getCustomServerUrl();
    }

    @Override
    public String getApiUrl() {
        return ChannelSource.getCustomApiUrl();
    }

    @Override
    public String getAlternateApiUrl() {
        return ChannelSource.getCustomApiUrl();
    }

    @Override
    public List<String> getPrimaryHosts() {
        // Collections.emptyList is immutable, so callers that add to it get
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public List<String> getSecondaryHosts() {
        return Collections.emptyList();
    }
}
