/*
 * Server config for high-eCPM ad pools, delivered as two lists. Each pool item is a full
 * PositionConfigBean plus a pool id and name, and its subclass alone decides what isSuccess
 * returns.
 */
package com.xm.ark.adcore.ad.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 高价广告池配置：请求成功和失败的广告池分别下发
 */
@Keep
public class HighEcpmPositionConfigBean {

    /**
     * Items here report isSuccess() as true.
     */
    public List<SuccessPositionConfigItem> successItems;

    /**
     * Items here report isSuccess() as false, which they inherit from the base item.
     */
    public List<ErrorPositionConfigItem> errorItems;

    /**
     * 一个高价广告池的配置
     */
    @Keep
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        private String adPoolId;
        private String adPoolName;
        /**
         * Boxed, so it stays null when the server leaves it out.
         */
        public Double bidLimitEcpm;
        public String errorMsg;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }

        public boolean isSuccess() {
            return false;
        }
    }

    /**
     * Overrides isSuccess to return true, and is the only type here that does.
     */
    @Keep
    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    @Keep
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
