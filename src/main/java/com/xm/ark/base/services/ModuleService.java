/*
 * Looks up one implementation object per module service interface and caches it for the app. A
 * static table maps each interface's canonical name to an implementation class name. init walks
 * that table once and instantiates each implementation by reflection, falling back first to a
 * META-INF/services registration and then to a default class derived from the interface name. It
 * then calls the service's own init with the Application and stores the service. getService reads
 * only the cache, so init must run before any lookup returns a service.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * 模块服务管理类
 *
 */
public class ModuleService {

    /**
     * Maps each interface canonical name to an implementation class name. The static block fills
     * it once with nine entries, and init reads it but never writes it.
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<>();
    /**
     * Holds the live services keyed by interface canonical name. It stays empty until init, and
     * once it has an entry, init does no further work.
     */
    private static final Map<String, IModuleService> sModuleServiceMap = new HashMap<>();
    static {
        String moduleSceneAdName = IModuleSceneAdService.class.getCanonicalName();
        // getCanonicalName returns null for local or anonymous classes. Failing here stops class
        // initialization instead of storing a null key.
        Objects.requireNonNull(moduleSceneAdName);
        sServiceNameMap.put(moduleSceneAdName,
                StringDecoder.decode(""));
        String sdkConfigName = ISdkConfigService.class.getCanonicalName();
        Objects.requireNonNull(sdkConfigName);
        sServiceNameMap.put(sdkConfigName,
                StringDecoder.decode(""));
        String userName = IUserService.class.getCanonicalName();
        Objects.requireNonNull(userName);
        sServiceNameMap.put(userName,
                StringDecoder.decode(""));
        String supportName = ISupportService.class.getCanonicalName();
        Objects.requireNonNull(supportName);
        sServiceNameMap.put(supportName,
                StringDecoder.decode(""));
        String tuiaAdName = ITuiaAdService.class.getCanonicalName();
        Objects.requireNonNull(tuiaAdName);
        sServiceNameMap.put(tuiaAdName,
                StringDecoder.decode(""));
        String weChatName = IWeChatService.class.getCanonicalName();
        Objects.requireNonNull(weChatName);
        sServiceNameMap.put(weChatName,
                StringDecoder.decode(""));
        String aliLoginName = IAliLoginService.class.getCanonicalName();
        Objects.requireNonNull(aliLoginName);
        sServiceNameMap.put(aliLoginName,
                StringDecoder.decode(""));
        String innerBuyName = IInnerBuyService.class.getCanonicalName();
        Objects.requireNonNull(innerBuyName);
        sServiceNameMap.put(innerBuyName,
                StringDecoder.decode(""));
        String aliSdkName = IAliSdkService.class.getCanonicalName();
        Objects.requireNonNull(aliSdkName);
        sServiceNameMap.put(aliSdkName,
                StringDecoder.decode(""));
    }

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> clazz) {
        // This is a plain map lookup. Before init, or for an interface not in the table, it yields
        // null despite the @NonNull marker. A wrong type only fails at the caller's assignment
        // through the unchecked cast.
        IModuleService service = sModuleServiceMap.get(clazz.getCanonicalName());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return (T) service;
    }

    /**
     * 初始化服务
     */
    public static void init(Application application) {
        // Any earlier call that stored at least one service makes later calls return here. That
        // includes an earlier call that threw partway and left the cache partly filled.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }
        // HashMap iteration has no fixed order, so services are created and initialized in no set
        // sequence.
        for (Map.Entry<String, String> stringStringEntry : sServiceNameMap.entrySet()) {
            String serviceCanonicalName = stringStringEntry.getKey();
            String className = stringStringEntry.getValue();
            IModuleService moduleService;
            // 兼容各个包中接口实现类不存在的情况
            try {
                Class<?> aClass = Class.forName(className);
                // newInstance needs an accessible no-argument constructor. A missing class, a
                // failed cast or a throwing constructor all fall to the catch.
                moduleService = (IModuleService) aClass.newInstance();
            } catch (Exception e) {
                className = StringDecoder.decode("") + className + StringDecoder.decode("");
                moduleService = loadRegistered(serviceCanonicalName);
                if (moduleService == null) {
                    moduleService = tryGenerateDefaultImplement(serviceCanonicalName);
                }
            }
            // The service's init runs before it is cached, so an exception here leaves it out of
            // the cache and ends the loop.
            moduleService.init(application);
            sModuleServiceMap.put(serviceCanonicalName, moduleService);
        }
    }

    /**
     * 按类名找不到实现类时，取 META-INF/services 中为该接口登记的实现：依次取第一个在本构建中的
     */
    private static IModuleService loadRegistered(String serviceCanonicalName) {
        Iterator<?> registered;
        try {
            // Uses this class's loader so that registrations packaged with it are found. An
            // interface that cannot be loaded yields null, which sends init on to the default
            // implementation.
            registered = ServiceLoader.load(Class.forName(serviceCanonicalName), ModuleService.class.getClassLoader()).iterator();
        } catch (ClassNotFoundException e) {
            return null;
        }
        // A registered provider that fails to load raises ServiceConfigurationError, and the loop
        // asks the iterator again, giving up after 16 tries. The first provider that loads wins,
        // and having no providers gives null.
        for (int attempt = 0; attempt < 16; attempt++) {
            try {
                return registered.hasNext() ? (IModuleService) registered.next() : null;
            } catch (ServiceConfigurationError notInBuild) {
                // 登记的实现类不在本构建中，取下一个
            }
        }
        return null;
    }

    /**
     * 在接口实现的类没有找到时，则尝试创建接口的默认实现类
     * @param className 接口类名
     * @return 接口
     */
    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String className) {
        IModuleService mDefaultComment;
        // The default class name is the interface name with a fixed suffix appended.
        String implClassName = className + StringDecoder.decode("");
        try {
            Class<?> aClass = Class.forName(implClassName);
            mDefaultComment =  (IModuleService) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the cause's message goes into the new exception, so the stack trace printed
            // above is where the original failure shows. Throwing here ends init for every
            // remaining entry.
            IllegalStateException illegalStateException = new IllegalStateException(
                    StringDecoder.decode("") +
                            implClassName +
                            StringDecoder.decode("") +
                            className +
                            StringDecoder.decode("") +
                            e.getMessage());
            String PLATFROM = android.os.Build.BRAND;
            if (PLATFROM.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            throw illegalStateException;
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return mDefaultComment;
    }
}
