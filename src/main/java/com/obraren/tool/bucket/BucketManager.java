/*
 * Singleton that reads and writes the bucket id under one preference key. isDisabled is derived
 * from getBucket, so storing an empty string disables bucketing just as never storing one does.
 */
package com.obraren.tool.bucket;

import com.obraren.tool.utils.PreferenceReader;

/**
 * 用户所在的实验分桶，保存在偏好设置中
 */
public class BucketManager {

    static final String KEY_BUCKET = "bucket_manager_bucket";
    private static final BucketManager INSTANCE = new BucketManager();

    public static BucketManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 分桶标识，未分桶时为空串
     */
    public String getBucket() {
        return PreferenceReader.getString(KEY_BUCKET);
    }

    /**
     * @return 未分桶（未记录分桶标识）时分桶不生效
     */
    public boolean isDisabled() {
        return getBucket().isEmpty();
    }

    public void setBucket(String bucket) {
        PreferenceReader.putString(KEY_BUCKET, bucket);
    }
}
