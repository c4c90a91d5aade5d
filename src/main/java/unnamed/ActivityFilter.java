/*
 * Single-method predicate that decides, for each Activity instance, whether a caller should skip
 * it.
 */
package unnamed;

import android.app.Activity;

/**
 * 页面过滤：返回 true 的页面不参与处理
 */
public interface ActivityFilter {

    boolean shouldExclude(Activity activity);
}
