/*
 * Adapts a Baidu NativeResponse, held in the inherited mNativeAdObj, to the SDK's NativeAd type.
 * Text, icon and logo getters read straight from the response, while the image list and the
 * rendered XNativeView are built on first call and reused. Registering a single click view first
 * checks by reflection whether NativeAd declares a list-based method with a decoded name, and
 * forwards to the list overload only when it does not. The list overload resolves a container and
 * registers it with the response, turning click and exposure callbacks into notifyAdClick and
 * notifyAdShow.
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

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

	private XNativeView nativeView;
	private Context context;

	public BaiduNativeAd2(Context context, NativeResponse responseList, IAdListener listener) {
		super(responseList, listener);
		this.context = context;
	}

	@Override
	public View getAdvancedView() {
		// Created, bound to the response and rendered only once; later calls return the same view.
		if (nativeView == null) {
			nativeView = new XNativeView(context);
			nativeView.setShowProgress(true);
			nativeView.setProgressBarColor(Color.GRAY);
			nativeView.setProgressBackgroundColor(Color.BLACK);
			nativeView.setProgressHeightInDp(1);
			nativeView.setNativeItem(mNativeAdObj);
			nativeView.render();
		}
		return nativeView;
	}

	@Override
	public String getTitle() {
		return mNativeAdObj.getTitle();
	}

	@Override
	public String getDescription() {
		return mNativeAdObj.getDesc();
	}

	@Override
	public List<String> getImageUrlList() {
		// Cached after the first call. A non-empty single image URL wins, and multi-picture URLs
		// are used only when it is empty; an ad with neither gives an empty, non-null list.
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
	public String getIconUrl() {
		return mNativeAdObj.getIconUrl();
	}

	@Override
	public String getSource() {
		return mNativeAdObj.getBrandName();
	}

	@Override
	public String getSourceType() {
		return StringDecoder.decode("");
	}

	@Override
	public int getAdTag() {
		return R.mipmap.sceneadsdk_module_baidu_ad_logo;
	}

	@Override
	public String getAdTagUrl() {
		return mNativeAdObj.getBaiduLogoUrl();
	}

	@Override
	public boolean isIsApp() {
		return mNativeAdObj.getAdActionType() == 2;
	}

	@Override
	public String getBtnText() {
		// App ads (isIsApp) get the download string, all others the detail string.
		int textRes = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
		return AdSdkEntry.getApplication().getResources().getString(textRes);
	}

	@Override
	protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
		// Register here only when NativeAd lacks the list-based register method
		boolean isAk = true;
		try {
			// getDeclaredMethod sees only methods declared on NativeAd itself, not inherited ones,
			// and needs an exact (ViewGroup, List) signature.
			NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			isAk = false;
		}
		// When the method exists this overload registers nothing; otherwise it wraps clickView in
		// a one-item list for the list overload.
		if (!isAk) {
			StringDecoder.decode("");
			List<View> list = new ArrayList<>();
			list.add(clickView);
			doRegister(container, list);
		}
	}

	@Override
	protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
		// Without a response or at least one click view there is nothing to register.
		if (mNativeAdObj == null || clickViewList == null || clickViewList.size() <= 0) {
			return;
		}
		// A null container is taken from the first click view: the view itself if it is a
		// ViewGroup, else its parent, else it stays null.
		if (container == null) {
			View holderView = clickViewList.get(0);
			if (holderView instanceof ViewGroup) {
				container = (ViewGroup) holderView;
			} else if (holderView.getParent() != null) {
				container = (ViewGroup) holderView.getParent();
			} else {
				container = null;
			}
		}
		// Kept final so the listener can pass the resolved container to recordImpression.
		final View registerView = container;
		// clickViewList is passed for both list parameters.
		mNativeAdObj.registerViewForInteraction(container, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
			@Override
			public void onAdClick() {
				StringDecoder.decode("");
				notifyAdClick();
			}

			@Override
			public void onADExposed() {
				StringDecoder.decode("");
				// The impression is recorded on the container before the show notification goes
				// out.
				mNativeAdObj.recordImpression(registerView);
				notifyAdShow();
			}

			@Override
			public void onADExposureFailed(int i) {
			}

			@Override
			public void onADStatusChanged() {
			}

			@Override
			public void onAdUnionClick() {
			}
		});
	}

	@Override
	public void unRegisterView() {
	}

}
