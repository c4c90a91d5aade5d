/*
 * Turns an ad loader into one AdSourceType category through a two-level lookup table built once
 * when the class loads. The outer map is keyed by a source-type string taken from
 * StringDecoder.decode, and each inner map takes the loader's numeric ad type to a category. The
 * same number can mean different categories under different source keys: for example, 5 is FEED in
 * the first table and FULL_VIDEO in the second. resolveAdSourceType reads the loader's source,
 * looks up both levels, and returns OTHER whenever a step finds nothing, so callers never receive
 * null.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据 AdLoader 解析广告类型
 */
public class AdTypeResolver {

    /**
     * The outer key is the value returned by AdSource.getSourceType(), and the inner key is the
     * value of AdLoader.getAdType(). Entries are added in the static block below, and class
     * initialization makes them visible to every thread that later reads the map. The field is
     * public and mutable, so other code can also read or change the table directly.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        Map<Integer, AdSourceType> adTypes = new HashMap<>();
        // Each inner map is registered before it is filled; this works because the outer map holds
        // the same object that the following puts modify. Assigning a new HashMap to adTypes
        // before each block keeps the tables separate, whereas reusing one instance would merge
        // every block into one table. If two decoded keys were equal, the later put would replace
        // the earlier table.
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        // Several ad types can share a category: here 3, 5 and 7 all give FEED, while 9 and 11
        // both give INTERACTION.
        adTypes.put(3, AdSourceType.FEED);
        adTypes.put(5, AdSourceType.FEED);
        adTypes.put(6, AdSourceType.REWARD_VIDEO);
        adTypes.put(7, AdSourceType.FEED);
        adTypes.put(8, AdSourceType.SPLASH);
        adTypes.put(9, AdSourceType.INTERACTION);
        adTypes.put(10, AdSourceType.BANNER);
        adTypes.put(11, AdSourceType.INTERACTION);
        adTypes.put(12, AdSourceType.FULL_VIDEO);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.INTERACTION);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(4, AdSourceType.FEED);
        adTypes.put(5, AdSourceType.FULL_VIDEO);
        adTypes.put(6, AdSourceType.INTERACTION);
        adTypes.put(7, AdSourceType.SPLASH);
        adTypes.put(8, AdSourceType.FEED);
        adTypes.put(12, AdSourceType.INTERACTION);
        adTypes.put(15, AdSourceType.INTERACTION);
        adTypes.put(16, AdSourceType.FEED);
        adTypes.put(17, AdSourceType.FEED);
        adTypes.put(20, AdSourceType.BANNER);
        adTypes.put(21, AdSourceType.BANNER);
        adTypes.put(23, AdSourceType.BANNER);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(2, AdSourceType.SPLASH);
        adTypes.put(3, AdSourceType.FEED);
        // Insertion order does not matter to a HashMap, so putting 5 before 4 changes nothing
        // about lookups.
        adTypes.put(5, AdSourceType.FEED);
        adTypes.put(4, AdSourceType.FEED);
        adTypes.put(9, AdSourceType.FEED);
        adTypes.put(6, AdSourceType.REWARD_VIDEO);
        adTypes.put(7, AdSourceType.BANNER);
        adTypes.put(8, AdSourceType.INTERACTION);
        adTypes.put(10, AdSourceType.INTERACTION);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        adTypes.put(2, AdSourceType.FEED);
        adTypes.put(3, AdSourceType.INTERACTION);
        adTypes.put(4, AdSourceType.BANNER);
        adTypes.put(5, AdSourceType.FULL_VIDEO);
        adTypes.put(6, AdSourceType.SPLASH);
        adTypes.put(7, AdSourceType.INTERACTION);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.FEED);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.INTERACTION);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.BANNER);
        adTypes.put(2, AdSourceType.FEED);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        // OTHER can also be stored explicitly; a lookup of 2 here returns it directly instead of
        // through the null fallback, with the same result for callers.
        adTypes.put(2, AdSourceType.OTHER);
        adTypes.put(3, AdSourceType.FEED);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        adTypes.put(2, AdSourceType.OTHER);
        adTypes.put(3, AdSourceType.FEED);
        adTypes.put(4, AdSourceType.INTERACTION);
        adTypes.put(5, AdSourceType.OTHER);
        adTypes.put(6, AdSourceType.REWARD_VIDEO);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.FEED);
        adTypes.put(2, AdSourceType.INTERACTION);
        adTypes.put(3, AdSourceType.FEED);
        adTypes.put(4, AdSourceType.SPLASH);
        adTypes.put(5, AdSourceType.REWARD_VIDEO);
        adTypes.put(6, AdSourceType.FULL_VIDEO);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        adTypes.put(2, AdSourceType.FEED);
        adTypes.put(3, AdSourceType.INTERACTION);
        adTypes.put(4, AdSourceType.REWARD_VIDEO);
        adTypes.put(5, AdSourceType.FEED);
        adTypes.put(7, AdSourceType.BANNER);
        adTypes.put(6, AdSourceType.SPLASH);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        adTypes.put(2, AdSourceType.FULL_VIDEO);
        adTypes.put(3, AdSourceType.FEED);
        adTypes.put(4, AdSourceType.FEED);
        adTypes.put(5, AdSourceType.FEED);
        adTypes.put(6, AdSourceType.OTHER);
        adTypes.put(7, AdSourceType.SPLASH);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        adTypes.put(2, AdSourceType.INTERACTION);
        adTypes.put(3, AdSourceType.FEED);
        adTypes.put(4, AdSourceType.INTERACTION);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.BANNER);
        adTypes.put(2, AdSourceType.SPLASH);
        adTypes.put(3, AdSourceType.INTERACTION);
        adTypes.put(4, AdSourceType.FEED);
        adTypes.put(5, AdSourceType.REWARD_VIDEO);
        adTypes.put(6, AdSourceType.FULL_VIDEO);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.SPLASH);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(4, AdSourceType.INTERACTION);
        adTypes.put(3, AdSourceType.FEED);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.SPLASH);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(3, AdSourceType.FULL_VIDEO);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.FEED);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(3, AdSourceType.INTERACTION);
        adTypes.put(4, AdSourceType.SPLASH);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.SPLASH);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.SPLASH);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(3, AdSourceType.FULL_VIDEO);
        adTypes.put(4, AdSourceType.INTERACTION);
        adTypes.put(5, AdSourceType.BANNER);
        adTypes.put(6, AdSourceType.FEED);
        adTypes.put(7, AdSourceType.INTERACTION);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.REWARD_VIDEO);
        adTypes.put(8, AdSourceType.FEED);
        adTypes.put(6, AdSourceType.FEED);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.SPLASH);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(4, AdSourceType.INTERACTION);
        adTypes.put(5, AdSourceType.BANNER);
        adTypes.put(8, AdSourceType.FEED);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(1, AdSourceType.SPLASH);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(4, AdSourceType.INTERACTION);
        adTypes.put(8, AdSourceType.FEED);
        adTypes.put(9, AdSourceType.FEED);
        adTypes.put(12, AdSourceType.INTERACTION);

        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
        adTypes.put(2, AdSourceType.REWARD_VIDEO);
        adTypes.put(4, AdSourceType.INTERACTION);
        adTypes.put(1, AdSourceType.SPLASH);

        // This last table stays empty, so every ad type under its source key misses and resolves
        // to OTHER, the same as an unknown source key would.
        adTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), adTypes);
    }

    /**
     * Works in two guarded steps. A null source or a FallbackAdSource skips the table entirely;
     * otherwise the source type selects an inner map and the ad type selects the category. For a
     * source whose type keys the first table, ad type 8 yields SPLASH, and ad type 4, which is
     * absent there, yields OTHER.
     */
    public static AdSourceType resolveAdSourceType(AdLoader loader) {
        AdSource source = loader.getSource();
        AdSourceType adSourceType = null;
        if (source != null
                && !(source instanceof FallbackAdSource)) {
            // A source type with no table gives null here, which the check below turns into OTHER.
            final Map<Integer, AdSourceType> integerAdSourceTypeMap = sourceTypeMap.get(loader.getSource().getSourceType());
            if (integerAdSourceTypeMap != null) {
                adSourceType = integerAdSourceTypeMap.get(loader.getAdType());
            }
        }
        // This is the single fallback point for every miss: a null source, a fallback source, an
        // unknown source type, or an ad type absent from its table.
        if (adSourceType == null) {
            adSourceType = AdSourceType.OTHER;
        }
        return adSourceType;
    }
}
