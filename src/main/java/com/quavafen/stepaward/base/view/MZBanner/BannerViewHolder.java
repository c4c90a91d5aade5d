package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

/**
 * description ：创建viewHolder
 */
public interface BannerViewHolder<T> {
    /**
     * create view
     * @param context 上下文
     * @return view
     */
    View createView(Context context);

    /**
     * on bind view
     * @param context 上下文
     * @param position position
     * @param data data
     */
    void onBind(Context context, int position, T data);
}
