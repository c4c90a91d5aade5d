/*
 * Process entry point whose onCreate prepares shared modules in a fixed order. It then hands
 * startup to AppInitializer with a new AppLaunchService and starts the upgrade service. The router
 * must be initialized before registerLifecycleProvider and startUpgradeService, because both look
 * up services through it. registerLifecycleProvider forwards four activity lifecycle events to a
 * router-supplied ActivityLifecycleProvider, while ActivityLifecycleManager gets
 * ActivityStackMonitor as a listener of its own.
 */
package com.obraren.step_obraren.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.elravo.tool.launch.AppLaunchService;
import com.orhanobut.hawk.Hawk;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.NetworkFlag;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.module.lauch.ActivityStackMonitor;

import unnamed.ActivityLifecycleManager;
import unnamed.ActivityLifecycleProvider;
import unnamed.AdServiceProvider;
import unnamed.AppInitializer;
import unnamed.ChannelSource;
import unnamed.SessionCache;

/**
 * 应用入口：进程启动时初始化路由、网络等基础模块，页面生命周期的监听，再由 AppInitializer 按进程与渠道启动各 SDK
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
        // Hawk must be built before anything reads or writes through CacheUtils.
        Hawk.init(this).build();
        // Must follow ARouter.init, because the provider lookup goes through the router.
        registerLifecycleProvider();
        ActivityLifecycleManager.register(this);
        ActivityLifecycleManager.addListener(ActivityStackMonitor.getInstance());
        // Comes after NetworkFlag is set, which AppLaunchService reads when it builds its ad
        // parameters, and after Hawk and the lifecycle hooks are ready.
        AppInitializer.initialize(this, new AppLaunchService());
        startUpgradeService();
    }

    /**
     * 强制升级服务（路由服务）：启动时开始；同意隐私协议后由启动页检查新版本
     */
    private void startUpgradeService() {
        final AdServiceProvider upgradeService =
                (AdServiceProvider) ARouter.getInstance().build("/toolforceupgrade/provider/hyForceUpgradeService").navigation();
        // The router yields null when no service is registered at that path, and startup then
        // continues without the upgrade service.
        if (upgradeService != null) {
            upgradeService.initWithParams(this, null);
        }
    }

    /**
     * 页面的创建、启动、停止、销毁交给路由服务（ActivityLifecycleProvider）
     */
    private void registerLifecycleProvider() {
        final ActivityLifecycleProvider provider = ARouter.getInstance().navigation(ActivityLifecycleProvider.class);
        // Without a provider no lifecycle callbacks are registered at all.
        if (provider == null) {
            return;
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                provider.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                provider.onActivityStarted(activity);
            }

            // Resume, pause and state-save events are not forwarded to the provider.
            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                provider.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                provider.onActivityDestroyed(activity);
            }
        });
    }
}
