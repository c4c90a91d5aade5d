/*
 * Base for native ad loaders. It remembers which loader won a bidding round and converts prices
 * between two scales: the hundredths scale of the string ecpm levels and the double scale of
 * getEcpm. It also shows a native ad as an interaction ad in a Dialog and shows toasts while the
 * ad SDK is in debug mode. biddingECPMLoss must record the winner before getBiddingLossReason has
 * anything to report.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 百度广告加载器的基类：百度以 ecpm 等级（分）报价，竞价失败时回传胜出方的价格
 */
public abstract class BaseNativeAdLoader extends AdLoader {

    // 竞价胜出的加载器
    private AdLoader biddingWinner;

    public BaseNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The winner is stored before super runs, so getBiddingLossReason can use it from here on.
        biddingWinner = winner;
        super.biddingECPMLoss(winner);
    }

    /**
     * 竞价失败时回传给百度的信息：胜出方的 ecpm（分）
     */
    protected String getBiddingLossReason() {
        AdLoader winner = biddingWinner;
        // Returns an empty string until a loss is recorded. Otherwise it returns the winner's ecpm
        // times 100, rounded: 2.5 gives "250".
        return winner == null ? "" : String.valueOf(Math.round(winner.getEcpm() * 100));
    }

    /**
     * 百度的 ecpm 等级（分）转为价格（元）；没有报价时仍用当前价格
     */
    protected double parseEcpm(String ecpmLevel) {
        if (!TextUtils.isEmpty(ecpmLevel)) {
            try {
                // Divides by 100, the inverse of getBiddingLossReason: "250" gives 2.5.
                return Double.parseDouble(ecpmLevel) / 100d;
            } catch (NumberFormatException ignore) {
            }
        }
        // Empty or non-numeric levels fall back to the current getEcpm value.
        return getEcpm();
    }

    /**
     * 自渲染插屏：用接入方的插屏样式在页面上弹出广告，关闭时回调广告关闭
     */
    protected void renderNativeInteraction(Activity activity) {
        // Falls back to a new FrameLayout when params or its banner container is null.
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        INativeAdRender render = createNativeAdRender(container != null ? container : new FrameLayout(activity));
        // If the render is not an IInteractionAdRender or there is no ad data, a show failure with
        // code -100 is reported and nothing is shown.
        if (!(render instanceof IInteractionAdRender) || nativeAdData == null || activity == null) {
            showFailStat(-100, "no interaction render");
            notifyShowFailed(new ErrorInfo(-100, "no interaction render"));
            return;
        }
        IInteractionAdRender interactionRender = wrapperRender((IInteractionAdRender) render);
        interactionRender.setNativeDate(nativeAdData);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(interactionRender.getAdContainer());
        // Fires on any dismissal, including back press or an outside touch, so onAdClosed follows
        // every close.
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
    }

    /**
     * 调试模式下的提示
     */
    protected void debugToast(String msg) {
        // Stays silent unless the SDK is in debug mode and a context is present.
        if (AdSdkEntry.isDebug() && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
