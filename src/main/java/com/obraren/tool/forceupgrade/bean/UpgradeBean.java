/*
 * Plain data holder for one upgrade offer, with a getter and setter per field. Nothing is
 * validated: url, versionName and content may be null, and maxVersion defaults to 0.
 */
package com.obraren.tool.forceupgrade.bean;

/**
 * 升级信息
 */
public class UpgradeBean {

    /** 新版本的版本号 */
    private int maxVersion;
    /** 是否强制更新 */
    private boolean isNeedForceUpdate;
    /** 安装包地址 */
    private String url;
    /** 新版本名称 */
    private String versionName;
    /** 更新说明 */
    private String content;

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * The getter and setter both keep the is prefix in their names, so under JavaBeans naming they
     * pair as one property named isNeedForceUpdate.
     */
    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
