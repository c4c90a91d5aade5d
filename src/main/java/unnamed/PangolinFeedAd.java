/*
 * Loads a single feed (native) ad from the TT ad SDK for one ad position, as a bidding-capable
 * loader built on BiddingAdLoader. The same AdSlot recipe in buildAdSlot2 is used both to ask the
 * SDK for a bidding token and to load the ad after a bidding timeout. On a successful load the
 * first ad is kept, wrapped as a TTFeedNativeAd for display, and the loader's listener is told; on
 * an error or an empty result control passes to loadNext. extractMediaInfo reads extra advertiser
 * data out of the loaded ad by reflection, so it only works after a load has set feedAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TTFeedNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class PangolinFeedAd extends BiddingAdLoader {
    /**
     * Holds the first ad from the last successful load; it is set in onFeedAdLoad, read
     * reflectively in extractMediaInfo, and destroyed and cleared in destroy.
     */
    private TTFeedAd feedAd;

    public PangolinFeedAd(Context context, AdSource remoteAdSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, remoteAdSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        // Set here so every slot from buildAdSlot2 calls supportRenderControl on its builder.
        supportRenderControl = true;
    }

    @Override
    protected String getBiddingToken2() {
        // The token is requested with the same slot settings used for the later load, so both
        // describe the same position and size.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(
                buildAdSlot2(), false, 5);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return biddingToken;
    }

    /**
     * Builds a slot asking for one ad with deep-link support, a 640x320 accepted image size,
     * orientation 1, and the reward-callback user id and extra data from the base class.
     */
    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        applyPrimeRit(builder);

        if (supportRenderControl) {
            builder.supportRenderControl();
        }

        // A bid token is attached only when the base class holds a non-empty one, so a slot built
        // before any bid result loads without it.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        AdSlot slot2 = builder.build();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return slot2;
    }

    @Override
    public void destroy() {
        // The base class is torn down first; clearing feedAd afterwards makes a second destroy
        // call skip the SDK destroy.
        super.destroy();

        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject object = extractMediaInfo();

        for (int i = 0; i < 10; i++) {}

        return object;
    }

    /**
     * Walks two superclasses up from the ad's runtime class, reads a declared field there with
     * access forced on, then calls a no-argument declared method on that field's value and casts
     * the result to JSONObject. It throws NullPointerException if no ad is loaded yet, and a
     * reflection exception or ClassCastException if the SDK classes differ from what this walk
     * expects; getAdvertisersInformation passes any of these on as Throwable.
     */
    protected JSONObject extractMediaInfo() throws Throwable {
        Field field = feedAd.getClass()
                .getSuperclass()
                .getSuperclass()
                .getDeclaredField(StringDecoder.decode(""));

        field.setAccessible(true);

        Object pair$rootObject = field.get(feedAd);

        Method method = pair$rootObject.getClass().getDeclaredMethod(StringDecoder.decode(""));

        Object invoke = method.invoke(pair$rootObject);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return (JSONObject) invoke;
    }

    @Override
    protected void onBiddingTimeout() {
        // Loads through the SDK's feed API using a freshly built slot, which still carries
        // bidToken if one is set.
        createAdNative2().loadFeedAd(
                buildAdSlot2(), new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // message text is built but not logged
                        String message = StringDecoder.decode("")
                                + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + i
                                + StringDecoder.decode("") + s;

                        // The next source is tried before the failure is recorded, and the
                        // recorded reason is the error code joined to the SDK message.
                        loadNext();

                        loadFailStat(i + StringDecoder.decode("") + s);

                        for (int i1 = 0; i1 < 10; i1++) {}
                    }


                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // message text is built but not logged
                        String message = StringDecoder.decode("")
                                + sceneAdId + StringDecoder.decode("") + positionId;

                        // A null or empty list is treated like a failure and moves on to the next
                        // source without any stat call.
                        if (list == null || list.isEmpty()) {
                            loadNext();

                            for (int i = 0; i < 10; i++) {}

                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return;
                        }

                        // Only the first ad is used, matching the ad count of 1 requested in the
                        // slot.
                        feedAd = list.get(0);

                        for (int i = 0; i < 10; i++) {}

                        for (int i = 0; i < 10; i++) {}

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                        // The wrapper receives this loader as well as adListener, so display later
                        // runs through the wrapped ad.
                        nativeAdData = new TTFeedNativeAd(feedAd, adListener, PangolinFeedAd.this);

                        for (int i = 0; i < 10; i++) {}

                        // Request ids are taken from the first ad's media extra info before the
                        // listener hears about the load.
                        setRequestIds(list.get(0).getMediaExtraInfo());

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }

                        // The listener is optional here; without one the ad is still stored and
                        // wrapped.
                        if (adListener != null) {

                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            adListener.onAdLoaded();
                        }

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                }
        );

        for (int i = 0; i < 10; i++) {}

    }
}
