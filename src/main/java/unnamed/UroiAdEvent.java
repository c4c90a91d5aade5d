/*
 * Wraps a JSONObject of ad-event fields filled in by Builder. Each setter puts one key and returns
 * the builder for chaining, and enum values are stored by their name. build hands the builder's
 * own JSONObject to the event without copying it, so later setter calls on the same builder change
 * events already built.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条 UROI 广告事件
 */
public final class UroiAdEvent {

    private final JSONObject data;

    private UroiAdEvent(JSONObject data) {
        this.data = data;
    }

    /**
     * @return 事件的各字段
     */
    public JSONObject toJson() {
        // Returns the live object, so changes made by the caller show up in this event.
        return data;
    }

    public static final class Builder {

        private final JSONObject data = new JSONObject();

        private Builder put(String key, Object value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                // JSONException is checked; it is rethrown unchecked so the setters stay
                // chainable. org.json throws it, for example, for a non-finite number.
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder setAdId(String adId) {
            return put("ad_id", adId);
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            // The enum name is stored, so renaming a constant changes the value sent; a null enum
            // throws NullPointerException here.
            return put("operate", operate.name());
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            return put("adn", adn.name());
        }

        public Builder setShow(boolean show) {
            // Stored as a JSON boolean, not as text.
            return put("is_show", show);
        }

        public Builder setPlacement(String placement) {
            return put("placement", placement);
        }

        public Builder setSdkVersion(String sdkVersion) {
            return put("sdk_version", sdkVersion);
        }

        public Builder setMd5(String md5) {
            return put("md5", md5);
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            return put("union_type", unionType.name());
        }

        /**
         * The price is stored as text, not as a number; with org.json, a null value removes the
         * key.
         */
        public Builder setPrice(String price) {
            return put("price", price);
        }

        public UroiAdEvent build() {
            return new UroiAdEvent(data);
        }
    }
}
