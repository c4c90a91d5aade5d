/*
 * Singleton facade over BucketManager. The key is BucketManager's package-private constant exposed
 * statically, and the value is read again on each call, so it always reflects the stored
 * preference.
 */
package com.obraren.tool.bucket;

/**
 * 分桶的键与当前值，供应用模块登记分桶
 */
public class BucketConfig {

    private static final BucketConfig INSTANCE = new BucketConfig();

    public static BucketConfig getInstance() {
        return INSTANCE;
    }

    /**
     * @return 分桶保存所用的键
     */
    public static String getBucketKey() {
        return BucketManager.KEY_BUCKET;
    }

    /**
     * @return 用户所在的分桶，未分桶时为空串
     */
    public String getBucketValue() {
        return BucketManager.getInstance().getBucket();
    }
}
