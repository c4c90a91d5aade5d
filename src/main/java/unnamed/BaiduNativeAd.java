/*
 * Adapts a Baidu NativeResponse to the SDK's NativeAd type. The getters read title, description,
 * icon, images, brand and logo URL from mNativeAdObj, and the button text comes from bundled
 * string resources, chosen by whether the ad is an app download. Registration binds a container
 * and click views to the response and turns its click and exposure callbacks into notifyAdClick
 * and notifyAdShow. The single-view doRegister falls through to the list overload only when
 * NativeAd does not itself declare a matching list-based method.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    public BaiduNativeAd(NativeResponse nativeResponse, IAdListener iAdListener) {
        super(nativeResponse, iAdListener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        boolean isNewerExist = true;
        // The lookup uses getDeclaredMethod, so it only finds a method declared on NativeAd itself
        // that takes a ViewGroup and a List, not an inherited one.
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isNewerExist = false;
        }
        // When the lookup fails, the single click view is wrapped in a one-element list and routed
        // through the list overload; when it succeeds, this method registers nothing itself.
        if (!isNewerExist) {
            StringDecoder.decode("");
            List<View> clickList = new ArrayList<>();
            clickList.add(clickView);
            doRegister(container, clickList);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Nothing is registered unless the response object is present and at least one click view
        // is given.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            // With no container, the first click view is used if it is a ViewGroup, otherwise its
            // parent is used; if it has no parent, the container stays null.
            if (container == null) {
                View firstClickView = clickViewList.get(0);
                if (firstClickView instanceof ViewGroup) {
                    container = (ViewGroup) firstClickView;
                } else if (firstClickView.getParent() != null) {
                    container = (ViewGroup) firstClickView.getParent();
                }
            }
            // Copied into a final local because container may be reassigned above, and the
            // anonymous listener can only capture effectively final variables.
            final View impressionView = container;
            // The same click view list is passed for both list arguments.
            mNativeAdObj.registerViewForInteraction(container, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdUnionClick() {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                // Only this callback forwards a click; onAdUnionClick does not call notifyAdClick.
                @Override
                public void onAdClick() {
                    StringDecoder.decode("");
                    notifyAdClick();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                // Records the impression on the container resolved above, then reports the show
                // through notifyAdShow.
                @Override
                public void onADExposed() {
                    StringDecoder.decode("");
                    mNativeAdObj.recordImpression(impressionView);
                    notifyAdShow();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onADExposureFailed(int reason) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList. A non-empty single image URL wins; otherwise all
        // multi-picture URLs are used. An ad with neither yields an empty list that is cached too,
        // so later calls return it without checking the response again.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        for (int i = 0; i < 10; i++) {}
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return brandName;
    }

    @Override
    public String getSourceType() {
        // Returns a fixed decoded constant rather than reading anything from the response.
        String sourceType = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public String getBtnText() {
        // Picks the download label for app ads and the detail label otherwise, resolved through
        // the SDK application's resources.
        int stringId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String text = AdSdkEntry.getApplication().getResources().getString(stringId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return text;
    }

    @Override
    public boolean isIsApp() {
        // An action type of 2 marks an app ad here, and that flag drives the label choice in
        // getBtnText.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int getAdTag() {
        // Returns the id of the bundled Baidu logo resource, whereas getAdTagUrl returns the logo
        // URL supplied by the response.
        int adTag = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adTag;
    }

    @Override
    public String getAdTagUrl() {
        String url = mNativeAdObj.getBaiduLogoUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    @Override
    public View getAdvancedView() {
        // No custom view is provided for this ad type, so callers always get null.
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }
}
