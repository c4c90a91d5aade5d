/*
 * Adapts an SDK NativeResponse to the app's NativeAd model, returning its title, description,
 * icon, images, brand, logo URL and a button text picked by action type. Video responses also get
 * a lazily built XNativeView. Registration works through the list form of doRegister, which hands
 * the views to registerViewForInteraction and turns SDK click and exposure callbacks into
 * notifyAdClick and notifyAdShow. The single-view form only wraps its view in a one-element list
 * and passes it on, and only when a reflective lookup on NativeAd fails. The context from the
 * constructor is used only to build the video view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd3 extends NativeAd<NativeResponse> {
    /**
     * Built once by getAdvancedView and returned again on later calls.
     */
    protected XNativeView nativeView;
    private final Context context;

    public BaiduNativeAd3(Context context, NativeResponse object, IAdListener baseAdListener) {
        super(object, baseAdListener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup containerView, @NonNull View clickView) {
        Method registerSingleViewMethod = null;
        try {
            // Looks up by reflection a method declared on NativeAd that takes a ViewGroup and a
            // List; if the lookup throws, the reference stays null.
            registerSingleViewMethod = NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Registration is delegated only when the lookup failed; when the method is found, this
        // override returns without registering anything.
        if (registerSingleViewMethod == null) {
            String methodFunc = StringDecoder.decode("");
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(containerView, clickViewList);
        }
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        String logoMessage = StringDecoder.decode("") + mNativeAdObj.getBaiduLogoUrl();
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public View getAdvancedView() {
        // A video view is offered only when the response has a non-empty video URL and a positive
        // duration; otherwise null is returned.
        if (!TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) && mNativeAdObj.getDuration() > 0) {
            if (nativeView == null) {
                nativeView = new XNativeView(context);//实例化XNativeView
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(mNativeAdObj);//绑定数据
                // The view gets a 1dp gray progress bar on black and is bound to the response,
                // then rendered once, on first creation only.
                nativeView.render();
            }
            return nativeView;
        }
        StringDecoder.decode("");
        return null;
    }

    @Override
    public String getBtnText() {
        // The download string is used for app-download ads and the detail string otherwise, read
        // through the application resources rather than the stored context.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdSdkEntry.getApplication().getResources().getString(resId);
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built once and cached in mImageUrlList. The single image URL is preferred,
        // and the multi-picture list is used only when it is empty. If neither exists, an empty
        // list, not null, is returned.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return  mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAdActionType() == 2;// 2  点击版位或SDK按钮， 下载应用
    }

    @Override
    public void unRegisterView() {
        // 暂无需实现
    }

    @Override
    protected void doRegister(@NonNull ViewGroup containerView, @NonNull List<View> viewList) {
        // Returns without registering when there is no response or no views.
        if (mNativeAdObj == null || viewList == null || viewList.size() <= 0) {
            return;
        }
        // The first view stands in as the ad view. When no container is given, that view is used
        // if it is a ViewGroup, else its parent is cast to one; if neither applies, the container
        // stays null.
        final View adView = viewList.get(0);
        if (containerView == null) {
            if (adView instanceof ViewGroup) {
                containerView = (ViewGroup) adView;
            } else if (adView.getParent() != null) {
                containerView = (ViewGroup) adView.getParent();
            }
        }
        // 曝光时上报的视图
        final View impressionView = containerView;

        // The same list is passed both as click views and as creative views.
        mNativeAdObj.registerViewForInteraction(containerView, viewList, viewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                String tag = StringDecoder.decode("");
                // Only clicks and exposures are forwarded; the other callbacks notify nothing.
                notifyAdClick();
            }

            @Override
            public void onADExposureFailed(int errCode) {
            }

            @Override
            public void onAdUnionClick() {
                String tag = StringDecoder.decode("");
            }

            @Override
            public void onADExposed() {
                String tag = StringDecoder.decode("");
                // The impression is recorded against the captured container before listeners hear
                // of the show.
                mNativeAdObj.recordImpression(impressionView);
                notifyAdShow();
            }

            @Override
            public void onADStatusChanged() {
                String tag = StringDecoder.decode("");
            }

        });
    }
}
