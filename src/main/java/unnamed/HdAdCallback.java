/*
 * Receives an ad's events: loaded with its data, clicked, closed, or failed with an error message.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdCallback {
    /**
     * 成功回调
     */
    void onAdLoaded(HdAdData adData);

    /**
     * 点击回调
     */
    void onAdClick();

    /**
     * 关闭回调
     */
    void onClose();

    /**
     * 失败回调
     */
    void onFail(String error);
}
