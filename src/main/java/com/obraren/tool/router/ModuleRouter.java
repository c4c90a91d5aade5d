/*
 * Resolves feature modules by route path through ARouter and caches each lookup by its path in one
 * process-wide singleton. Each getter decodes a path, passes it to loadProvider and casts the
 * result to its module interface. The navigation and push getters retry by interface type when the
 * path lookup yields null. The ad service and login getters fall back to do-nothing
 * implementations, so they never return null. The other getters may return null.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

import unnamed.ActivityFilter;
import unnamed.AdConfigProvider;
import unnamed.AdServiceProvider;
import unnamed.FeatureProvider;
import unnamed.LoginModule;
import unnamed.NavigationModule;
import unnamed.PushModule;
import unnamed.ShareModule;
import unnamed.WebModule;

/**
 * 模块路由管理器
 */
public class ModuleRouter {

    /**
     * The volatile modifier lets the unsynchronized first check in getInstance see a fully built
     * instance.
     */
    private volatile static ModuleRouter instance;
    /**
     * Maps a route path to the provider that ARouter returned for it, including a null result.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();

    /**
     * @return 单例模式实现ModuleRouter
     */
    public static ModuleRouter getInstance() {
        if (instance == null) {
            synchronized (ModuleRouter.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one router.
                if (instance == null) {
                    instance = new ModuleRouter();
                }
            }
        }

        return instance;
    }

    /**
     * 获取应用服务模块
     */
    @Nullable
    public AdServiceProvider getApplicationModule() {
        AdServiceProvider applicationModule = (AdServiceProvider) loadProvider(StringDecoder.decode(""));
        if (applicationModule != null) {
            return applicationModule;
        }

        applicationModule = new AdServiceProvider() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void startPreload() {
            }

            @Override
            public void initWithParams(Context context, ActivityFilter activityFilter) {
            }
        };

        return applicationModule;
    }

    /**
     * 获取应用服务模块
     *
     */
    @Nullable
    public AdConfigProvider getServiceModule() {
        return (AdConfigProvider) loadProvider(StringDecoder.decode(""));
    }

    /**
     * 获取导航页面模块
     *
     */
    @Nullable
    public NavigationModule getNavigationModule() {
        // Tries the path lookup first; if it yields null, ARouter resolves the service by its
        // interface type instead.
        NavigationModule module = (NavigationModule) loadProvider(StringDecoder.decode(""));
        // 路径找不到时按接口找路由服务
        return module != null ? module : ARouter.getInstance().navigation(NavigationModule.class);
    }

    /**
     * 加载指定的 Provider
     *
     * @param providerName provider name
     * @param <T>          指定类型
     */
    public <T extends IProvider> T loadProvider(String providerName) {
        // A null or empty path returns null and is never cached.
        if (TextUtils.isEmpty(providerName)) {
            return null;
        }

        // containsKey is used rather than a null check, so a cached null is returned as null
        // without asking ARouter again.
        if (providers.containsKey(providerName)) {
            return (T) providers.get(providerName);
        }

        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(providerName).navigation();
            // This line is reached only when navigation did not throw, so a failed lookup is not
            // cached and is retried on the next call.
            providers.put(providerName, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The unchecked cast to T fails only at the caller's cast if the provider has a different
        // type.
        return (T) provider;
    }

    /**
     * 获取推送模块
     */
    @Nullable
    public PushModule getPushModule() {
        PushModule module = (PushModule) loadProvider(StringDecoder.decode(""));
        return module != null ? module : ARouter.getInstance().navigation(PushModule.class);
    }

    /**
     * 获取web模块
     */
    @Nullable
    public WebModule getWebModule() {
        return (WebModule) loadProvider(StringDecoder.decode(""));
    }

    /**
     * 获取分享模块
     */
    @Nullable
    public ShareModule getShareModule() {
        return (ShareModule) loadProvider(StringDecoder.decode(""));
    }

    /**
     * 获取登录模块
     */
    @Nullable
    public LoginModule getLoginModule() {
        LoginModule loginModule = (LoginModule) loadProvider(StringDecoder.decode(""));
        if (loginModule != null) {
            return loginModule;
        }

        // The fallback's login does nothing.
        loginModule = new LoginModule() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void login(Context context) {
            }
        };
        return loginModule;
    }


    /**
     * 获取支付模块
     */
    @Nullable
    public FeatureProvider getPayModule() {
        return (FeatureProvider) loadProvider(StringDecoder.decode(""));
    }
}
