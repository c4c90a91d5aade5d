package com.quavafen.stepaward.base.view.MZBanner;

/**
 * description ：viewHolder创建器
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    /**
     * 创建viewHolder
     * @return viewHolder
     */
    VH createHolder();
}
