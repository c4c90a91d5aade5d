/*
 * Fills a feed-style ad card for the result screen. It supplies the card's layout id and finds the
 * tag, title, subtitle, icon, button and close views in mAdContainer by id. The banner render is
 * built over the advanced container inside that card, and the button also serves as the click
 * view.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.ad.view.style.BaseFeedRender;
import com.xm.wifi.R;

public class FeedAdRender extends BaseFeedRender {

  public FeedAdRender(Context context, ViewGroup bannerContainer) {
    super(context, bannerContainer);
  }

  @Override
  public int getAdContainerLayout() {
    return R.layout.style_signal_plus_result_ads;
  }

  @Override
  protected void initBannerRender() {
    // getBannerContainer looks inside mAdContainer, so this works only once that container has
    // been set.
    setBannerRender(new AdvancedBannerRender(getBannerContainer()));
  }

  @Override
  public ImageView getAdTagIV() {
    return mAdContainer.findViewById(R.id.ad_tag);
  }

  @Override
  public ImageView getBannerIV() {
    // Returns null, so no banner image view is given to the base render.
    return null;
  }

  @Override
  public TextView getAdTitleTV() {
    return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
  }

  @Override
  public ViewGroup getBannerContainer() {
    return mAdContainer.findViewById(R.id.advanced_view_container);
  }

  @Override
  public TextView getBtnTV() {
    return mAdContainer.findViewById(R.id.default_btn);
  }

  @NonNull
  @Override
  public View getClickView() {
    // Returns whatever getBtnTV finds, so the click view and the button are the same view.
    return getBtnTV();
  }

  @Override
  public View getCloseBtn() {
    return mAdContainer.findViewById(R.id.close_btn);
  }

  @Override
  public TextView getDesTV() {
    return mAdContainer.findViewById(R.id.ad_subtitle);
  }

  @Override
  public ImageView getIconIV() {
    return mAdContainer.findViewById(R.id.ad_icon);
  }
}
