/*
 * Decides when the check list should jump to its end. recordPosition keeps the first valid
 * last-fully-visible index, and scrollToNext scrolls to the last item when the checked index is
 * one past that. One shared instance and a static position hold this state from call to call.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollPositionTracker {

    private static ScrollPositionTracker instance;
    private static int position = -1;
    private boolean positionSet = false; // 用于标记是否已经设置过位置

    // 获取单例实例的公共方法
    public static ScrollPositionTracker getInstance() {
        if (instance == null) {
            instance = new ScrollPositionTracker();
        }
        return instance;
    }

    /**
     * 记录位置信息，只允许设置一次
     *
     * @param pos 要记录的位置
     */
    public ScrollPositionTracker recordPosition(int pos) {
        // -1 means no item was fully visible; it is ignored so a later call can still record a
        // position.
        if (-1 == pos) {
            return this;
        }
        if (!positionSet) {
            positionSet = true;
            position = pos;
        }
        return this;
    }

    /**
     * 滚动方法
     *
     * @param pos 当前位置
     * @param recyclerView recyclerView
     * @param size recyclerView 列表 size
     */
    public void scrollToNext(int pos, RecyclerView recyclerView, int size) {
        if (-1 == position) {
            return;
        }

        // If the stored index equals the list size, no scroll is made.
        if (position == size) {
            return;
        }

        if (pos == position + 1) {
            recyclerView.smoothScrollToPosition(size - 1);
        }
    }
}
