/*
 * Reports, each time a ViewPager page is selected, whether the subclass's current entrance path
 * differs from the path last recorded for that page position. onPageSelected gets the callback and
 * current path from the subclass and compares entrance and source with the cached path, or with
 * defaultPath for a page not seen before. It then caches a new path built from the current one,
 * updates currentPage and calls onSceneChanged.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 用于处理新老场景在切换后的埋点打点相关接口
 */
public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    private SceneAdPath defaultPath;
    private int currentPage;
    /**
     * Last path recorded per page position. defaultPath is not assigned in this class, so a first
     * visit compares against null and reports a change.
     */
    private Map<Integer, SceneAdPath> pathCache = new HashMap<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ScenePathCallback callback = getPathCallback(position);
        SceneAdPath currentPath = getCurrentPath();
        if (callback != null) {
            SceneAdPath historyPath = pathCache.get(position);
            if (historyPath == null) {
                historyPath = defaultPath;
            }

            // The second argument is true when entrance or source differs from the recorded path.
            callback.onPathChanged(currentPath, !isSamePath(currentPath, historyPath));
        }
        // Recorded even when no callback exists, so the next visit to this position compares
        // against it.
        pathCache.put(position, new SceneAdPath(currentPath));
        currentPage = position;
        onSceneChanged();
    }

    /**
     * Null on either side counts as different; two null entrances match, because Objects.equals
     * treats them as equal.
     */
    private boolean isSamePath(SceneAdPath currentPath, SceneAdPath historyPath) {
        return currentPath !=null && historyPath != null
                && Objects.equals(historyPath.getActivityEntrance(), currentPath.getActivityEntrance())
                && Objects.equals(historyPath.getActivitySource(), currentPath.getActivitySource());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onSceneChanged() {
    }

    /**
     * 获取当前的入口Path
     *
     * @return 当前的Path
     */
    public abstract SceneAdPath getCurrentPath();

    /**
     * path变化回调
     *
     * @return ScenePathCallback
     */
    public abstract ScenePathCallback getPathCallback(int currentPage);
}
