/*
 * Builds ad loaders and ad source instances from a source name, trying reflection first and then
 * services registered through ServiceLoader. For a loader, createLoader derives a class name from
 * the source type and tries to instantiate an IAdComponentLoaderGenerator of that name. If that
 * fails, it takes the first registered generator whose package equals the AdSource's own package,
 * and the chosen generator builds the AdLoader. tryCreateAdSource follows the same two steps for
 * AdSource: reflection on a derived full name, then a registered AdSource whose simple class name
 * starts with the source name, ignoring case. Nothing is cached, so each call reflects and reloads
 * services again.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ServiceLoader;

public class AdComponentLoaderFactory {

    /**
     * Returns null when neither reflection nor registration yields a generator, so callers must
     * handle a missing loader. A null adSource gives an empty source type and also gets no
     * registered fallback, because findRegisteredGenerator returns null for it.
     */
    static AdLoader createLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams,
                                 String positionId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        String targetName = null;
        targetName = getTargetTypeNameBySourceType(sourceType);
        String positionDesc = com.obraren.step_obraren.StringDecoder.decode("") + positionId + com.obraren.step_obraren.StringDecoder.decode("");
        String targetDesc = com.obraren.step_obraren.StringDecoder.decode("") + targetName;
        // Reflection is tried first, using the name derived from the source type, so a loadable
        // class of that name always wins over registered services.
        IAdComponentLoaderGenerator loaderGenerator = reflectGenerateInterface(targetName);
        if (loaderGenerator == null) {
            // Reached only when the class could not be loaded, instantiated or cast, since
            // reflectGenerateInterface turns every such exception into null.
            loaderGenerator = findRegisteredGenerator(adSource);
        }
        if (loaderGenerator != null) {
            String logGenerator = com.obraren.step_obraren.StringDecoder.decode("") + targetName + com.obraren.step_obraren.StringDecoder.decode("") + loaderGenerator.getClass().getSimpleName();
            AdLoader adLoader = loaderGenerator.createLoader(context, adSource, positionConfigItem,
                    adListener, adWorkerParams, positionId);
            for (int i = 0; i < 10; i++) {
            }
            return adLoader;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * Lowercases the whole name before concatenating it, so sourceName must be non-null; a null
     * value throws NullPointerException here.
     */
    private static String getCommonComponentPackage(String lastPackage) {
        String commonComponentPackage = com.obraren.step_obraren.StringDecoder.decode("") + lastPackage.toLowerCase() + com.obraren.step_obraren.StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return commonComponentPackage;
    }

    /**
     * Uses the same concatenation order as getTargetTypeNameBySourceType: a lowercased package
     * prefix, then the source name with its case unchanged, so a class named this way must keep
     * that exact case.
     */
    private static String getTargetAdSourceFullName(String sourceName) {
        String fullName = getCommonComponentPackage(sourceName)
                + com.obraren.step_obraren.StringDecoder.decode("")
                + sourceName + com.obraren.step_obraren.StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return fullName;
    }

    private static String getTargetTypeNameBySourceType(String sourceName) {
        String typeName = getCommonComponentPackage(sourceName)
                + com.obraren.step_obraren.StringDecoder.decode("")
                + sourceName + com.obraren.step_obraren.StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return typeName;
    }

    /**
     * Class.forName plus newInstance needs a public no-argument constructor. Any Exception,
     * including a missing class, a failing constructor or a ClassCastException when the class is
     * not an AdSource, yields null instead of propagating.
     */
    private static AdSource reflectAdSource(String targetName) {
        com.obraren.step_obraren.StringDecoder.decode("");
        String targetDesc = com.obraren.step_obraren.StringDecoder.decode("") + targetName;
        int i = 0;
        AdSource source;
        try {
            // 通过反射实例化广告源
            source = (AdSource) Class.forName(targetName).newInstance();
        } catch (Exception e) {
            for (; i < 10; i++) {
            }
            return null;
        }
        for (; i < 10; i++) {
        }
        return source;
    }

    /**
     * Same contract as reflectAdSource: any failure to load, construct or cast the named class
     * returns null, which makes createLoader fall back to registered generators.
     */
    private static IAdComponentLoaderGenerator reflectGenerateInterface(String targetName) {
        IAdComponentLoaderGenerator generator;
        try {
            // 通过反射实例化加载器生成器
            generator = (IAdComponentLoaderGenerator) Class.forName(targetName).newInstance();
        } catch (Exception ignore) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return generator;
    }

    /**
     * 类名隐藏（找不到类）时：取 META-INF/services 中登记的、与广告源在同一组件包里的加载器生成器
     */
    private static IAdComponentLoaderGenerator findRegisteredGenerator(AdSource adSource) {
        if (adSource == null) {
            return null;
        }
        // The match is exact package equality, so a generator in a sub-package of the source's
        // package is not chosen.
        String componentPackage = adSource.getClass().getPackage().getName();
        // Providers come from META-INF/services through this class's loader and are instantiated
        // lazily while iterating, so the first match in provider order wins. A provider that
        // cannot be loaded raises ServiceConfigurationError, which is not caught here.
        for (IAdComponentLoaderGenerator generator : ServiceLoader.load(IAdComponentLoaderGenerator.class,
                AdComponentLoaderFactory.class.getClassLoader())) {
            if (generator.getClass().getPackage().getName().equals(componentPackage)) {
                return generator;
            }
        }
        return null;
    }

    /**
     * 类名隐藏（找不到类）时：取 META-INF/services 中登记的、类名由该广告源名开头的广告源
     */
    private static AdSource findRegisteredSource(String sourceName) {
        // Rejecting empty names matters because startsWith("") is true, so an empty name would
        // match the first registered source.
        if (sourceName == null || sourceName.isEmpty()) {
            return null;
        }
        for (AdSource source : ServiceLoader.load(AdSource.class, AdComponentLoaderFactory.class.getClassLoader())) {
            // Compares lowercased names: for example, sourceName "Foo" matches a class FooAdSource
            // because "fooadsource" starts with "foo". The first match in provider order is
            // returned.
            if (source.getClass().getSimpleName().toLowerCase().startsWith(sourceName.toLowerCase())) {
                return source;
            }
        }
        return null;
    }

    /**
     * 根据配置反射生成广告源实例
     *
     * @param adSource 广告源名称
     */
    public static AdSource tryCreateAdSource(String adSource) {
        // The parameter is the source name, not an instance. It is expanded to a full class name
        // for reflection, and the raw name is used only for the registered fallback.
        AdSource source = reflectAdSource(getTargetAdSourceFullName(adSource));
        if (source == null) {
            source = findRegisteredSource(adSource);
        }
        for (int i = 0; i < 10; i++) {
        }
        return source;
    }


}
