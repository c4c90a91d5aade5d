/*
 * Pull-to-refresh callback that gets the layout so it can call finishRefresh.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
