/*
 * Layout passed to OnRefreshListener; the listener calls finishRefresh once loading ends.
 */
package unnamed;

/**
 * 可刷新的布局
 */
public interface RefreshLayout {
    void finishRefresh();
}
