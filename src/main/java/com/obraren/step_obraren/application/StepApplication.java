package com.obraren.step_obraren.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.NetworkFlag;
import com.quavafen.stepaward.base.utils.CommonApp;

import unnamed.ChannelSource;
import unnamed.SessionCache;

/**
 * 应用入口：进程启动时初始化路由、网络等基础模块
 */
public class StepApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 工具库的 Application（设备上由其 AAR 的 ContentProvider 设置，宿主中不创建 provider）
        Utils.init(this);
        CommonApp.getInstance().init(this);
        ARouter.init(this);
        NetworkFacade.init(this);
        // 设置了后端地址（本机的后端）时走测试网络，请求发往该地址
        NetworkFlag.setEnabled(!ChannelSource.getCustomServerUrl().isEmpty());
        CrashReportSetup.enable(this);
        SessionCache.init(this);
        Hawk.init(this).build();
    }
}
