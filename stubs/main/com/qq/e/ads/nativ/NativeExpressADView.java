package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import standin.ads.StandInAds;

/*
 * Stand-in for the Tencent GDT ad SDK (not served; an ad service): only the members the app calls. See ads/splash/SplashAD.
 */
public class NativeExpressADView extends FrameLayout implements IBidding {

    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    /** Renders the creative: exposed when on screen, clicked when clicked, closed by its close button. */
    public void render() {
        // Rendering always succeeds here; onRenderFail, which the SDK calls when a render fails,
        // never fires.
        removeAllViews();
        addView(StandInAds.withButton(getContext(), "GDT ad " + posId, () -> listener.onADClicked(this), "Close", () -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            listener.onADClosed(this);
        }));
        StandInAds.whenShown(this, () -> listener.onADExposure(this));
        StandInAds.post(() -> listener.onRenderSuccess(this));
    }

    /** No price: -1, as the SDK answers outside its own bidding. */
    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return -1;
            }

            @Override
            public String getECPMLevel() {
                return "";
            }
        };
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        removeAllViews();
    }
}
