/*
 * Gives process-wide access to the commerce configuration. A lazily created singleton wraps a
 * CommerceConfigNetController that performs the network fetch, and it also writes three
 * cache-related flags into a shared-preferences file.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AdConfigRepository {
    private static final String TAG = StringDecoder.decrypt("");

    private final CommerceConfigNetController adConfigNetController;

    /**
     * Marked volatile so the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile AdConfigRepository instance;

    private AdConfigRepository(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in by a caller.
        adConfigNetController = new CommerceConfigNetController(context.getApplicationContext());
    }

    /**
     * Only the context from the first call builds the instance, and later arguments are ignored.
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AdConfigRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigRepository.class) {
                if (instance == null) {
                    instance = new AdConfigRepository(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        adConfigNetController.requestCommerceConfig(listener, errorListener);
    }

    /**
     * Each argument goes under its own decoded key. The preferences file is opened from
     * AdSdkEntry's application rather than the constructor's context, so that application must
     * already be set.
     */
    public void saveCacheFlags(boolean superProject, boolean reapply, long cacheExpireTime) {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decrypt(""));
        prefenceUtils.putBoolean(StringDecoder.decrypt(""), superProject);
        prefenceUtils.putBoolean(StringDecoder.decrypt(""), reapply);
        prefenceUtils.putLong(StringDecoder.decrypt(""), cacheExpireTime);
    }
}
