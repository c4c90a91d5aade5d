/*
 * Keeps an ordered list of candidate package names and reports the first one that is installed.
 * The list is stored in shared preferences as one delimited string. The singleton constructor
 * restores it from storage. updatePackageNames replaces it and writes storage only when the
 * contents differ, and findInstalledPackage checks the current list in order against the installed
 * apps.
 */
package com.xm.ark.deviceActivate;

import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

/**
 * 缓存候选包名，找出已安装的。
 */
public class InstalledAppCache {

    /** 统一存储 */
    private SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));

    /**
     * Null until a cached string is found or updatePackageNames runs; order matters because
     * findInstalledPackage returns the first installed match.
     */
    private List<String> packageNames;

    /**
     * 构造函数：读取缓存
     */
    public InstalledAppCache() {
        // 是否有缓存
        String caches = this.prefs.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(caches)) {
            this.packageNames = Arrays.asList(caches.split(StringDecoder.decode("")));
        }
    }

    /** 单例对象 */
    private static volatile InstalledAppCache instance;

    /**
     * 获取InstalledAppCache单例
     * @return InstalledAppCache
     */
    public static InstalledAppCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // constructing one.
        if (instance == null) {
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    instance = new InstalledAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * 更新候选包名，返回是否有变化。
     *
     * @param latests 候选包名
     * @return 变化
     */
    public boolean updatePackageNames(List<String> latests) {
        // A null list counts as size zero, so null and empty are treated as unchanged. Example:
        // old [a,b] and new [b,a] have equal sizes, and each old name is found in the new list, so
        // same stays true and nothing is written.
        boolean same = (null != this.packageNames ? this.packageNames.size() : 0)
                == (null != latests ? latests.size() : 0);

        if (same) {
            // 长度相同且都为空时视为相同，否则比较内容
            if (null != this.packageNames && this.packageNames.size() > 0) {
                // 内容是否相同
                for (String pn : this.packageNames) {
                    boolean found = false;
                    for (String pn2 : latests) {
                        if (pn2.equals(pn)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        same = false;
                        break;
                    }
                }
            }
        }

        this.packageNames = latests;

        // 有变化时才缓存
        if (!same) {
            StringBuffer sb = new StringBuffer();
            if (null != latests) {
                for (String pn : latests) {
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(""));
                    }
                    sb.append(pn);
                }
            }
            // An empty or null list stores an empty string, which the constructor's isEmpty check
            // reads back as no cache.
            prefs.putString(StringDecoder.decode(""), sb.toString());
        }

        // 返回是否有变化
        return !same;
    }

    /**
     * 找出已安装应用的包名
     *
     * @return 包名
     */
    public String findInstalledPackage() {
        if (null == this.packageNames || this.packageNames.size() == 0) {
            return null;
        }

        for (String pn : this.packageNames) {
            if (AppUtils.isAppInstall(AdSdkEntry.getApplication(), pn)) {
                return pn;
            }
        }

        return null;
    }

}
