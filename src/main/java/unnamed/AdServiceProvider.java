/*
 * ARouter service contract for ad setup: initWithParams receives a context and an ActivityFilter,
 * startPreload triggers preloading, and two default hooks do nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdServiceProvider extends IProvider {

    void startPreload();

    void initWithParams(Context context, ActivityFilter activityFilter);

    /** 登记用户所在的分桶（应用模块用）；其它服务不用 */
    default void registerBucket(String key, String value) {
    }

    /** 打开应用首页（应用模块用）；其它服务不用 */
    default void launchMain() {
    }
}
