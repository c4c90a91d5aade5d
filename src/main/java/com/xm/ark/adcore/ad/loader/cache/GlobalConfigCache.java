/*
 * Wraps a GlobalConfigBean with the time it was cached and reports whether that copy is a day old
 * or older. The bean constructor stamps the current time and, when AdCoreManager.isDebug() is
 * true, formats the expiry moment. The no-argument constructor leaves bean null and cacheTimestamp
 * 0, which isExpired treats as expired.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.ResourceStrings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
public class GlobalConfigCache {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; the int product fits without overflow before
     * it is widened to long.
     */
    public static final long EXPIRED_TIMESTAMP = 24 * 60 * 60 * 1000;

    public GlobalConfigBean bean;
    public long cacheTimestamp;


    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        this.cacheTimestamp = System.currentTimeMillis();
        if (AdCoreManager.isDebug()) {
            logInfo();
        }
    }

    // 计算缓存过期时间
    private void logInfo() {
        Date date = new Date(cacheTimestamp + EXPIRED_TIMESTAMP);
        SimpleDateFormat fmt = new SimpleDateFormat(ResourceStrings.decode(""), Locale.SIMPLIFIED_CHINESE);
        String format = fmt.format(date);
        ResourceStrings.decode("");
        String message = ResourceStrings.decode("") + format;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    public boolean isExpired() {
        // Negative timestamps count as 0. An entry cached at T is expired from T + 86,400,000 on,
        // while a future timestamp gives a negative age and stays fresh.
        boolean expired = System.currentTimeMillis() - Math.max(0, cacheTimestamp) >= EXPIRED_TIMESTAMP;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return expired;
    }
}
