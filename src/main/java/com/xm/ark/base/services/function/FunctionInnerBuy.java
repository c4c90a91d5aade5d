/*
 * Declares an in-app purchase facade: placing an order for a commodity, querying an order's
 * status, listing commodities in full or by type, listing past orders, and holding a user id. Each
 * request reports through a success listener typed to its result (OrderResult, OrderStatus or a
 * JSONArray) plus a separate error listener, so results arrive by callback rather than as return
 * values. OrderConfig carries the order input, while OrderResult and OrderStatus are value holders
 * whose equals and hashCode compare all their fields. The @Keep marks keep the annotated names
 * intact through code shrinking.
 */
package com.xm.ark.base.services.function;

import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

public interface FunctionInnerBuy {

    /**
     * Success delivers an OrderResult to callbackListener, and failure goes to
     * callBackErrorListener instead.
     */
    @Keep
    void orderWithCommodity(OrderConfig config,
                            CallBackListener<OrderResult> callbackListener,
                            CallBackErrorListener callBackErrorListener);

    @Keep
    void queryOrderStatus(String orderId,
                          CallBackListener<OrderStatus> callbackListener,
                          CallBackErrorListener callBackErrorListener);

    @Keep
    void queryCommodityList(CallBackListener<JSONArray> callbackListener,
                            CallBackErrorListener callBackErrorListener);

    @Keep
    void queryCommodityList(@CommodityType String type,
                            CallBackListener<JSONArray> callbackListener,
                            CallBackErrorListener callBackErrorListener);

    void queryOrderHistoryList(CallBackListener<JSONArray> callbackListener,
                               CallBackErrorListener callBackErrorListener);

    @Keep
    void setUserId(String userId);

    String getUserId();

    /**
     * These fields are implicitly public static final, but their values come from a method call at
     * interface initialization. They are therefore not compile-time constants and cannot serve as
     * switch case labels or annotation values.
     */
    @Keep
    @interface CommodityType {
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");

        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }

    @Keep
    class OrderConfig {
        @Keep private String commodityID;
        @Keep private int commodityNum;

    
        /**
         * This is part of the canEqual pattern: equals asks the other object whether it accepts
         * this one, so a subclass that narrows canEqual keeps equality symmetric.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderConfig;
            for (int i = 0; i < 10; i++) {
            }
            return result;
        }

    
        /**
         * Compares commodityNum first and then commodityID, where null equals only null.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderConfig)) return false;
            OrderConfig other = (OrderConfig) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getCommodityNum() != other.getCommodityNum()) return false;
            final Object this$commodityID = this.getCommodityID();
            final Object other$commodityID = other.getCommodityID();
            return (this$commodityID == null) ? (other$commodityID == null) : this$commodityID.equals(other$commodityID);
            
        }

    
        /**
         * Folds the same two fields that equals compares, starting at 1, multiplying by 59 and
         * using 43 for a null id. For example, commodityNum 2 with a null id gives (1*59+2)*59+43
         * = 3642.
         */
        public int hashCode() {
            int PRIME = 59;
            int result2 = 1;
            result2 = result2 * PRIME + this.getCommodityNum();
            final Object $commodityID = this.getCommodityID();
            result2 = result2 * PRIME + (($commodityID == null) ? 43 : $commodityID.hashCode());
            return result2;
        }

        public String getCommodityID() {
            String PLATFROM = android.os.Build.BRAND;
            if (PLATFROM.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this.commodityID;
        }

    
        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    
        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return commodityNum;
        }

    
        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
            int i = 0;
            while (i < 10) {
                i++;
            }
        }

    
        /**
         * Builds the text from fixed decoded pieces around the id and count. String concatenation
         * turns a null id into the text "null".
         */
        public String toString() {
            return StringDecoder.decode("") + this.getCommodityID() + StringDecoder.decode("") + this.getCommodityNum() + StringDecoder.decode("");
        }
    }

    @Keep
    class OrderResult {
        private String orderId;

    
        /**
         * Uses the same canEqual hook as OrderConfig, called on the other object from equals.
         */
        protected boolean canEqual(final Object other) {
            String PLATFROM = android.os.Build.BRAND;
            if (PLATFROM.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return other instanceof OrderResult;
        }

    
        /**
         * Two results are equal when their orderId values match, and two null ids count as equal.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderResult)) return false;
            OrderResult other = (OrderResult) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$orderId = this.getOrderId();
            final Object other$orderId = other.getOrderId();
            return (this$orderId == null) ? (other$orderId == null) : this$orderId.equals(other$orderId);
            
        }

    
        /**
         * Applies the same hash to a single field. A null orderId gives 1*59+43 = 102, and any
         * other id gives 59 plus the string's hash.
         */
        public int hashCode() {
            int PRIME = 59;
            int result2 = 1;
            final Object $orderId = this.getOrderId();
            result2 = result2 * PRIME + (($orderId == null) ? 43 : $orderId.hashCode());
            return result2;
        }

        public String getOrderId() {
            String orderId = this.orderId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return orderId;
        }

    
        public void setOrderId(String orderId) {
            this.orderId = orderId;
            int i = 0;
            while (i < 10) {
                i++;
            }
        }

    
        public String toString() {
            return StringDecoder.decode("") + this.getOrderId() + StringDecoder.decode("");
        }
    }

    @Keep
    class OrderStatus {
        /**
         * status and desc together make up the whole identity of an OrderStatus in equals and
         * hashCode.
         */
        @Keep private int status;
        @Keep private String desc;

    
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof OrderStatus;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

    
        /**
         * Compares status first and then desc, null-safely. The canEqual call keeps the check
         * symmetric with subclasses.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderStatus)) return false;
            OrderStatus other = (OrderStatus) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getStatus() != other.getStatus()) return false;
            final Object this$desc = this.getDesc();
            final Object other$desc = other.getDesc();
            return ((this$desc == null) ? (other$desc == null) : this$desc.equals(other$desc));
        }

    
        /**
         * Uses the same 59 and 43 scheme as OrderConfig. For example, status 1 with a null desc
         * hashes to (1*59+1)*59+43 = 3583.
         */
        public int hashCode() {
            int PRIME = 59;
            int result2 = 1;
            result2 = result2 * PRIME + this.getStatus();
            final Object $desc = this.getDesc();
            result2 = result2 * PRIME + (($desc == null) ? 43 : $desc.hashCode());
            return result2;
        }

        public int getStatus() {
            int status = this.status;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return status;
        }

    
        public void setStatus(int status) {
            this.status = status;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

    
        public String getDesc() {
            String desc = this.desc;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return desc;
        }

    
        public void setDesc(String desc) {
            this.desc = desc;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

    
        /**
         * Like the other toString methods, it wraps status and desc in decoded fixed text, and a
         * null desc prints as "null".
         */
        public String toString() {
            return StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + this.getDesc() + StringDecoder.decode("");
        }
    }
}
