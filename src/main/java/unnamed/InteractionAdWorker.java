/*
 * Interstitial ad loader built on BiddingAdLoader and backed by the TTAdNative interaction-ad API.
 * onBiddingTimeout requests the ad. On success it stores the TTInteractionAd, records request ids
 * from its media extra info, and attaches a download listener. It also builds the listener that
 * forwards click, dismiss and show events to adListener, then reports onAdLoaded. On error it
 * moves on through loadNext and records a failure stat. doShow displays the stored ad, and
 * getBiddingToken2 gets a bid token for the same ad slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * <p>插屏广告</p>
 */
public class InteractionAdWorker extends BiddingAdLoader {

    /**
     * Null until a load succeeds; while it is null, doShow does nothing.
     */
    private TTInteractionAd interactionAd;

    public InteractionAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener loadListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, loadListener, params, sceneAdId);
    }


    @Override
    protected void doShow(Activity activity) {
        // Both a loaded ad and a non-null activity are required; otherwise the call is ignored
        // without any callback.
        if (interactionAd != null && activity != null) {
            // Attaches the current listener again just before showing, so the shown ad reports to
            // this worker's adListener.
            interactionAd.setAdInteractionListener(interactionListener);
            interactionAd.showInteractionAd(activity);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Assigned only in onInteractionAdLoad, in the same callback that sets interactionAd, so it is
     * non-null whenever doShow can reach it.
     */
    private TTInteractionAd.AdInteractionListener interactionListener;


    @Override
    protected void onBiddingTimeout() {
        // createAdNative2 and buildAdSlot come from the parent class; the result arrives later
        // through one of the two callbacks below.
        createAdNative2().loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // loadNext runs before loadFailStat, so the next source is started before the
                // failure is recorded. The stat text is the code and the message joined by a
                // decoded separator.
                loadNext();

                loadFailStat(code + StringDecoder.decode("") + message);

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // Stored first, because the steps that follow and doShow all read the field.
                interactionAd = ttInteractionAd;
                setRequestIds(interactionAd.getMediaExtraInfo());
                // The download listener wraps this worker, so download events are tied to this ad
                // position.
                interactionAd.setDownloadListener(new AdDownloadListener(InteractionAdWorker.this));
                // Each event checks adListener for null before forwarding, so events after the
                // listener is cleared are dropped.
                interactionListener = new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Dismissal of the interstitial is reported as onAdClosed.
                            adListener.onAdClosed();
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                };
                interactionAd.setAdInteractionListener(interactionListener);

                // onAdLoaded is sent only after the ad and its listeners are in place, so a show
                // started from that callback finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }


    @Override
    protected String getBiddingToken2() {
        // Uses the same slot that onBiddingTimeout loads; the true and 2 arguments are passed as
        // they stand.
        String ttBidToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return ttBidToken;
    }
}
