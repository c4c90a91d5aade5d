/*
 * Builds a singleton registry of ad sources keyed by name, filled once in the constructor from the
 * SceneAdParams of the first getInstance call. initSources registers each built-in platform only
 * when every credential passed for it is non-empty. When the loader factory cannot build a real
 * source it stores a PlaceholderAdSource. It then adds sources from AdSourceConfigManager that are
 * not yet loaded. Keys that gave a real source, or were loaded by reflection, are kept upper-cased
 * in loadedSourceKeys. initAllSources initialises every stored source, at once when attribution is
 * allowed and otherwise when a caller invokes it; requireInstance throws until getInstance has
 * run.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigManager;

/**
 * 广告平台管理
 */
public class AdSourceManager {

    private final String[] sourceIds = new String[]{
        StringDecoder.decode(""),
    };


    private static AdSourceManager instance;

    /**
     * registerSource throws for a name missing here, and loadConfiguredSources uses membership to
     * choose reflection over the loader factory.
     */
    private final static Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * Values may be PlaceholderAdSource instances, so a key being present does not mean a real
     * source backs it.
     */
    private Map<String, AdSource> adSources;
    private SceneAdParams params;
    /**
     * Set by initAllSources and reset by loadConfiguredSources, so that sources added after the
     * first init also get initialised.
     */
    private boolean initialized = false;

    /**
     * loadConfiguredSources skips config keys found here, comparing them as they stand.
     */
    private Set<String> loadedSourceKeys;


    /**
     * All registration happens here, so the params of whichever caller first reaches getInstance
     * decide the sources; params passed later are ignored.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        loadedSourceKeys = new HashSet<>();
        initSources();
    }



    /**
     * 对应的 AdSource无效或初始化异常或未集成 这几种情况，则采用PlaceholderAdSource填充
     *
     * @return 是否注册成功
     */
    private boolean registerAndCheckReal(String key) {
        // The placeholder is stored too, so getSource returns it for this key rather than null.
        AdSource adSource = createSource(key);
        adSources.put(key, adSource);

        // 只有不是页面占位型的广告源才是ok的集成
        return !(adSource instanceof PlaceholderAdSource);
    }

    private void registerSource(String source, String... appKeys) {
        Class<? extends AdSource> adSourceClass = sourceClasses.get(source);
        if (adSourceClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // A config with no credentials gives an empty array, which hasEmptyParam treats as not
        // empty, so it is still instantiated. Any single empty credential skips it, and a failed
        // newInstance only prints.
        if (!hasEmptyParam(appKeys)) {
            AdSource adSource = null;
            try {
                adSource = adSourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adSource != null) {
                // Stored under the instance's own getSourceType, not under the name passed in, so
                // the two can differ.
                adSources.put(adSource.getSourceType(), adSource);
                loadedSourceKeys.add(source.toUpperCase());
            }
        }
    }

    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * True as soon as any element is null or empty; a null or zero-length array gives false, e.g.
     * ("id", "") gives true, () gives false.
     */
    private boolean hasEmptyParam(String... params) {
        if (params == null || params.length == 0) {
            return false;
        }
        boolean result = false;
        for (String param : params) {
            // 只要其中一个参数为空，即视为未集成该sdk
            if (TextUtils.isEmpty(param)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 获取AdSourceManager单例
     *
     * @return NonNull
     */
    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }


    /**
     * Same as registerSource without the class lookup or the credential check.
     */
    private void loadSourceClass(String source, Class<? extends AdSource> adSourceClass) {
        AdSource adSource = null;
        try {
            adSource = adSourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            loadedSourceKeys.add(source.toUpperCase());

        }
    }

    private void initSources() {
        // A repeat call rebuilds the map from scratch, while loadedSourceKeys keeps its old
        // entries.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }
        // Any exception from the service lookup or generation is printed and swallowed so the
        // other platforms still register; the result is used only if it is an AdSource.
        try {
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                Object genTuiaFoxSource = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (genTuiaFoxSource instanceof AdSource) {
                    AdSource tuiaAdSource = (AdSource) genTuiaFoxSource;
                    adSources.put(tuiaAdSource.getSourceType(), tuiaAdSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call passes the credentials its platform needs and is skipped unless all are
        // non-empty; the results are ignored here, and a later put under the same key replaces an
        // earlier one.
        tryRegisterSource(StringDecoder.decode(""), params.getGdtAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getCsjAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getCsjMediationAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        tryRegisterSource(StringDecoder.decode(""), params.getTongWanAppKey());
        tryRegisterSource(StringDecoder.decode(""), params.getAdTalkAppKey());
        tryRegisterSource(StringDecoder.decode(""), params.getKuaiShouAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        tryRegisterSource(StringDecoder.decode(""), params.getPlbAppKey());
        tryRegisterSource(StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        tryRegisterSource(StringDecoder.decode(""), params.getHongYiAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        tryRegisterSource(StringDecoder.decode(""), params.getOneWayAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getTuiaAppKey());
        tryRegisterSource(StringDecoder.decode(""), params.getBaiduAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        tryRegisterSource(StringDecoder.decode(""), params.getKleinAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getMustangAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getInmobiAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getBingomobiAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getIqiyiAppId());
        tryRegisterSource(StringDecoder.decode(""), StringDecoder.decode(""));
        tryRegisterSource(StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // Loaded by reflection with no credential check and no loader factory.
        loadSourceClass(StringDecoder.decode(""), DefaultAdSource.class);
        tryRegisterSource(StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        tryRegisterSource(StringDecoder.decode(""), params.getOppoAppId());
        tryRegisterSource(StringDecoder.decode(""), params.getVivoAppId());

        tryRegisterSource(StringDecoder.decode(""), StringDecoder.decode(""));
        tryRegisterSource(StringDecoder.decode(""), StringDecoder.decode(""));
        // Runs after the built-in registrations so that loadedSourceKeys already holds them for
        // its skip check.
        loadConfiguredSources();

        // Without attribution the sources are stored but not initialised until initAllSources is
        // called.
        if (isAttributionAllowed()) {
            initAllSources();
        }
    }

    /**
     * 是否允许归因
     */
    private boolean isAttributionAllowed() {
        // No params gives false. With inner attribution enabled the device-activate nature-user
        // result decides, e.g. a nature user gives false; otherwise the forced nature-user flag
        // decides.
        if (AdSdkEntry.getSceneAdParams() == null) {
            return false;
        }
        // 如果开启了归因开关则优先考虑归因的开关
        if (AdSdkEntry.getSceneAdParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNatureUser();
        }
        return !AdSdkEntry.getSceneAdParams().isForceNatureUser();
    }

    /**
     * Returns whether a real, non-placeholder source was stored; the key is recorded as loaded
     * only if it is real and passes the version check. A skipped platform stores nothing and
     * returns false.
     */
    private boolean tryRegisterSource(String key, String... params) {
        if (!hasEmptyParam(params)) {
            boolean ok = registerAndCheckReal(key);
            if (ok && checkSourceVersion(key)) {
                loadedSourceKeys.add(key.toUpperCase());
            }
            return ok;
        }
        return false;
    }

    private boolean checkSourceVersion(String key) {
        // In debug mode an installed version older than the target throws, and the exception
        // leaves through initSources and the constructor. A null installed version passes, and
        // outside debug every key passes.
        if (AdSdkEntry.isDebug()) {
            AdVersionRegistry.VersionInfo currentVersion = AdVersionRegistry.loadVersionInfo(key);
            AdVersionRegistry.VersionInfo targetVersion = AdVersionRegistry.getTargetInfo(key);
            if (currentVersion != null && currentVersion.getCode() < targetVersion.getCode()) {
                throw new RuntimeException(StringDecoder.decode("") + key + StringDecoder.decode("") + targetVersion.getName());
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns a PlaceholderAdSource for a key whose SDK could not be built, and null for a key
     * never stored.
     */
    public AdSource getSource(String name) {
        return adSources.get(name);
    }

    public void loadConfiguredSources() {
        // Credentials are gathered in appId, appKey, appSecret order, dropping empty ones, so a
        // config with only appKey yields a one-element array.
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigManager.getInstance().getAdSourceConfigs();
        Set<String> keySet = configMap.keySet();
        for (String key : keySet) {
            AdSourceIDConfig config = configMap.get(key);
            if (loadedSourceKeys.contains(key) || config == null) {
                continue;
            }
            List<String> appIds = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                appIds.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                appIds.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                appIds.add(config.appSecret);
            }
            String[] appKeys = appIds.toArray(new String[0]);

            // The membership test uses the map key, but registration uses config.platform; other
            // names go through the loader factory with the placeholder fallback.
            if (sourceClasses.containsKey(key)) {
                registerSource(config.platform, appKeys);
            } else {
                tryRegisterSource(config.platform, appKeys);
            }
        }
        // 已初始化过广告源时，后到的广告源也要初始化
        if (initialized) {
            initialized = false;
            initAllSources();
        }
    }


    public void initAllSources() {
        if (initialized) {
            return;
        }

        // Walks every stored source, placeholders included, and calls init only on those not yet
        // ready.
        for (String key : adSources.keySet()) {
            AdSource adSource = getSource(key);
            if (adSource != null && !adSource.isReady()) {
                // isReady is checked again inside the lock so that two threads reaching the same
                // key do not both call init.
                synchronized (key) {
                    if (!adSource.isReady()) {
                        adSource.init(AdSdkEntry.getApplication(), AdSdkEntry.getSceneAdParams());
                    }
                }
            }

        }
        // Set only after the loop, so an exception from any init leaves it false and a later call
        // retries.
        initialized = true;
    }

    public AdSource createSource(String sourceName) {
        // Falls back to a placeholder, so the result is never null.
        AdSource ret = AdComponentLoaderFactory.tryCreateAdSource(sourceName);
        if (ret == null) {
            ret = new PlaceholderAdSource(sourceName);
        }
        return ret;
    }
}
