/*
 * Container that exposes its first child as the media view.
 */
package com.xm.ark.adcore.ad.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包着广告平台视频视图的容器：按视频尺寸排版时量里面那个视图
 */
public class MediaViewLayout extends FrameLayout {

    public MediaViewLayout(Context context) {
        this(context, null);
    }

    public MediaViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return 视频视图（容器为空时是容器本身）
     */
    public View getMediaViewLayout() {
        // Only the first child counts. An empty container returns itself, so callers never get
        // null.
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
