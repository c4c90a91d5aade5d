/*
 * Loads and shows a Toutiao (Pangle) Draw feed express ad as a bidding loader. onBiddingTimeout
 * builds an AdSlot from the container or screen size and requests one ad. The first ad returned is
 * stored in expressAd, given download and interaction listeners, and rendered. A render success is
 * reported as loaded, and any error or empty result goes to loadNext. doShow attaches the rendered
 * view to the banner container, and destroy releases it. getBiddingToken2 builds a slot the same
 * way to get a bid token, and readBiddingInfo pulls the price info out of the loaded ad through
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条 Draw 信息流模板广告
 */
public class ToutiaoExpressAd extends BiddingAdLoader {


    /**
     * This is null until a load succeeds and is null again after destroy. doShow and destroy check
     * it; readBiddingInfo does not.
     */
    TTNativeExpressAd expressAd;

    public ToutiaoExpressAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if(64l * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when it has no parent, because Android throws if a View that
        // already has a parent is added again. This also makes a repeated doShow a no-op.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            // With no container the ad is simply not attached.
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取竞胜方的报价信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The JSON read from the SDK object is returned as the winning bidder's information, and
        // any reflection failure propagates to the caller.
        JSONObject jsonObject = readBiddingInfo();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return jsonObject;
    }

    /**
     * Requires a loaded expressAd, otherwise it throws a NullPointerException. It depends on the
     * SDK's internal class layout: the field is looked up two superclasses above the runtime
     * class, and a missing field or method throws a reflective exception to the caller.
     */
    protected JSONObject readBiddingInfo() throws Throwable {
        // 通过反射读取 SDK 内部对象，再调用其方法取出报价信息
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        // The field is not public, so access has to be forced before reading it.
        field.setAccessible(true);
        Object target = field.get(expressAd);
        // getDeclaredMethod only sees methods declared on the exact runtime class of target, not
        // inherited ones.
        Method mt = target.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The cast throws ClassCastException if the method returns anything other than an org.json
        // JSONObject.
        JSONObject jsonObject = (JSONObject) mt.invoke(target);
        if(64l * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    /**
     * 加载 Draw 信息流模板广告
     */
    @Override
    protected void onBiddingTimeout() {
        // The slot is built at load time, so it uses the container's current size and whatever bid
        // token has been set.
        AdSlot appAdSlot = buildAdSlot4();
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadExpressDrawFeedAd(appAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                String msg = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                //调用方法，记录统计加载失败日志
                loadFailStat(i + StringDecoder.decode("") + s);
                loadNext();
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result counts as a failure without a statistics record; control
                // just moves to the next source.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    for (int ii = 0; ii < 10; ii++) {
                    }
                    return;
                }
                // The slot asks for a single ad, so only the first element is kept.
                expressAd = ads.get(0);
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoExpressAd.this));
                // The interaction listener is set before render(), so the render callbacks it
                // carries are not missed.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if(64l * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        String msg = StringDecoder.decode("") + s;
                        //调用方法，记录统计渲染失败日志
                        loadNext();
                        // Unlike onError, here loadNext runs before the failure is recorded.
                        loadFailStat(i + StringDecoder.decode("") + s);
                        if(64l * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // The ad is reported as loaded only once its view has rendered, not when
                        // the network load returns.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });

                //绘制广告渲染
                expressAd.render();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取竞价请求参数 Token
     */
    @Override
    protected String getBiddingToken2() {
        // The token is requested for a slot built the same way as the one later loaded, so both
        // carry the same size and position id.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 9);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return bidToken;
    }

    /**
     * Uses the banner container's size when it has been laid out, and falls back to the app screen
     * size otherwise. For example, a 0x0 container before layout gives the screen size, while a
     * 1080x600 container gives 1080x600 px. That value is converted to dp for the express view
     * size but passed unchanged in px as the image size.
     */
    private AdSlot buildAdSlot4() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width1 = bannerContainer.getWidth();
                int height1 = bannerContainer.getHeight();
                // Both sides must be positive, because an unmeasured container reports 0 and would
                // ask for a zero-sized ad.
                if (width1 > 0 && height1 > 0) {
                    width = width1;
                    height = height1;
                }
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(PxUtils.px2dip(width), PxUtils.px2dip(height))//期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)
                .setOrientation(1);//必填参数，期望视频的播放方向
        // The bid is attached only when the bidToken field holds a non-empty token; otherwise the
        // slot is a plain request.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // The prime rit settings are applied to the builder before build(), so they end up in the
        // built slot.
        applyPrimeRit(builder);

        AdSlot build = builder
                .build();
        if(64l * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return build;
    }
}
