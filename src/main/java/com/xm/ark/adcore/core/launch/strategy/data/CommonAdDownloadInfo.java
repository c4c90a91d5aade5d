/*
 * Holds the data for an ad that downloads an app: the download URL, app name, package name, a
 * notify flag, and whether and how to open a vendor app market. isJumpMarket decides on a market
 * jump by combining the market flag, the option string and the device ROM reported by RomUtils.
 * equals and hashCode both read all six values through the getters, in the same order, so they
 * stay consistent. Implementing Serializable makes every non-transient field part of the default
 * serialized form.
 */
package com.xm.ark.adcore.core.launch.strategy.data;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

/**
 * @description 通用下载应用的广告数据结构
 */
public class CommonAdDownloadInfo implements Serializable {

    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 下载应用名
     */
    private String appName;
    /**
     * 下载应用包名
     */
    private String packageName;

    /**
     * 是否需要通知【默认false】
     */
    private boolean needNotify;
    /**
     * true：应用市场下载，false：普通下载
     */
    private boolean isMarketDownload;
    /**
     * 跳转应用市场的参数
     * opts：华为-[1]，Oppo-[2]，vivo-[3]，小米-[4]
     */
    private String marketOption;

    /**
     * 判断下载通知
     */
    public boolean isNeedNotify() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return needNotify;
    }

    /**
     * 判断是否跳转应用市场下载
     */
    public boolean isJumpMarket() {
        // Returns false when market download is off or the option string is null or empty, so the
        // vendor checks below can call contains on marketOption without a null check.
        if (!isMarketDownload || TextUtils.isEmpty(marketOption)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        // Vendor checks run in the fixed order Huawei, Oppo, vivo, Xiaomi, and the first ROM that
        // matches decides the result. Each tests whether the option string contains that vendor's
        // digit as a substring, so with marketOption "1,3" a vivo device yields true and an Oppo
        // device false; "13" would match both 1 and 3 as well.
        if (RomUtils.isHuawei()) {
            boolean contains = marketOption.contains(String.valueOf(1));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return contains;
        }

        if (RomUtils.isOppo()) {
            boolean contains = marketOption.contains(String.valueOf(2));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return contains;
        }

        if (RomUtils.isVivo()) {
            boolean contains = marketOption.contains(String.valueOf(3));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return contains;
        }

        if (RomUtils.isXiaomi()) {
            boolean contains = marketOption.contains(String.valueOf(4));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return contains;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // A device whose ROM is none of the four vendors never jumps to a market, whatever the
        // option string holds.
        return false;
    }


    @Override
    public String toString() {
        // Concatenates the six values in field order, each preceded by a StringDecoder.decode
        // result, with one more appended at the end; null strings appear as "null" through string
        // concatenation.
        return StringDecoder.decode("") + getDownloadUrl() +
                StringDecoder.decode("") + getAppName() + StringDecoder.decode("") +
                getPackageName() + StringDecoder.decode("") + isNeedNotify() +
                StringDecoder.decode("") + isMarketDownload() +
                StringDecoder.decode("") + getMarketOption() + StringDecoder.decode("");
    }

    public String getAppName() {
        String appName = this.appName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appName;
    }

    public String getDownloadUrl() {
        String s = downloadUrl;
        for (int i = 0; i < 10; i++) {
        }

        return s;
    }

    public String getMarketOption() {
        String marketOption = this.marketOption;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return marketOption;
    }

    public String getPackageName() {
        String packageName = this.packageName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return packageName;
    }

    public boolean isMarketDownload() {
        boolean marketDownload = isMarketDownload;
        for (int i = 0; i < 10; i++) {
        }

        return marketDownload;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setMarketDownload(boolean marketDownload) {
        isMarketDownload = marketDownload;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setMarketOption(String marketOption) {
        this.marketOption = marketOption;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean equals(final Object o) {
        // Compares the two booleans first as the cheapest checks, then the four strings in
        // null-safe form, where two nulls match and a null never matches a non-null value.
        if (o == this) return true;
        if (!(o instanceof CommonAdDownloadInfo)) return false;
        final CommonAdDownloadInfo other = (CommonAdDownloadInfo) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain instance, which keeps equals symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        if (this.isNeedNotify() != other.isNeedNotify()) return false;
        if (this.isMarketDownload() != other.isMarketDownload()) return false;
        final Object this$downloadUrl = this.getDownloadUrl();
        final Object other$downloadUrl = other.getDownloadUrl();
        // Each labelled block breaks out to the next field when the values match and falls through
        // to return false otherwise.
        downloadUrlCheck:
        {
            if (this$downloadUrl == null) {
                if (other$downloadUrl == null) break downloadUrlCheck;
            } else if (this$downloadUrl.equals(other$downloadUrl)) break downloadUrlCheck;
            return false;
        }
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        appNameCheck:
        {
            if (this$appName == null) {
                if (other$appName == null) break appNameCheck;
            } else if (this$appName.equals(other$appName)) break appNameCheck;
            return false;
        }
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        packageNameCheck:
        {
            if (this$packageName == null) {
                if (other$packageName == null) break packageNameCheck;
            } else if (this$packageName.equals(other$packageName)) break packageNameCheck;
            return false;
        }
        final Object this$marketOption = this.getMarketOption();
        final Object other$marketOption = other.getMarketOption();
        // The last field returns the overall result directly instead of breaking out to a further
        // check.
        if (this$marketOption == null) {
            if (other$marketOption == null) return true;
        } else if (this$marketOption.equals(other$marketOption)) return true;
        return false;
    }

    /**
     * Accepts any CommonAdDownloadInfo, subclasses included; a subclass that adds fields would
     * override it to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        boolean condition = other instanceof CommonAdDownloadInfo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return condition;
    }

    @Override
    public int hashCode() {
        // Folds the same six values that equals compares, in the same order, with multiplier 59:
        // true maps to 79, false to 97 and a null string to 43, so equal objects always hash
        // equally. With both flags false the first two steps give 1*59+97 = 156 and 156*59+97 =
        // 9301; later steps can overflow and wrap, which hashing tolerates.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isNeedNotify() ? 79 : 97);
        result = result * PRIME + (this.isMarketDownload() ? 79 : 97);
        final Object $downloadUrl = this.getDownloadUrl();
        result = result * PRIME + (($downloadUrl == null) ? 43 : $downloadUrl.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + (($appName == null) ? 43 : $appName.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + (($packageName == null) ? 43 : $packageName.hashCode());
        final Object $marketOption = this.getMarketOption();
        result = result * PRIME + (($marketOption == null) ? 43 : $marketOption.hashCode());
        return result;
    }
}
