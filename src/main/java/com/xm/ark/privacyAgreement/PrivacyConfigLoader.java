/*
 * Looks up a category in a JSON array read from an app asset and caches a formatted declaration
 * text for the first matching entry in an MMKV store. The work runs on a CommonCachedExecutors
 * thread, so the caller returns at once and the cached value appears later. Nothing is written
 * when the dialog was already shown, the category is empty, the asset can't be read, parsing
 * fails, or no entry matches.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 隐私协议配置读取器
 */
public class PrivacyConfigLoader {

    /**
     * 在后台线程读取配置，找到与分类匹配的项后缓存格式化后的文字
     */
    public static void cacheCategoryText(String category) {
        // Once the privacy dialog has been shown, the lookup is skipped and any earlier cached
        // text is left as it is.
        if (PrivacyAgreementManager.getInstance().isDialogShown()) {
            return;
        }
        if (TextUtils.isEmpty(category)) {
            return;
        }
        CommonCachedExecutors.runInThread(() -> {
            String content = ResourceUtils.readAssets2String(StringDecoder.decode(""));
            // readAssets2String gives null when the asset can't be read, so this guard ends the
            // task without touching the cache.
            if (null == content) {
                return;
            }
            try {
                // Any parse failure, including a malformed array, lands in the catch below and
                // leaves the cache unchanged.
                List<PrivacyConfigBean> configBeans = JSON.parseArray(content, PrivacyConfigBean.class);
                for (PrivacyConfigBean configBean : configBeans) {
                    if (null == configBean) {
                        continue;
                    }
                    // Matching is exact and case-sensitive on categoryIn. The break means only the
                    // first matching entry is cached.
                    if (category.equals(configBean.categoryIn)) {
                        // The format string receives categoryOut as its first argument and content
                        // as its second.
                        String declareText = String.format(StringDecoder.decode(""), configBean.categoryOut, configBean.content);
                        MmkvHelper.getMmkv(StringDecoder.decode(""))
                                .encode(StringDecoder.decode(""), declareText);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
