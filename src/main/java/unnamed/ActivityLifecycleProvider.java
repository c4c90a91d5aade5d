/*
 * ARouter service contract for four Activity lifecycle events: created, started, stopped and
 * destroyed only, with no resume or pause hooks.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 页面生命周期的接收方（路由服务）
 */
public interface ActivityLifecycleProvider extends IProvider {

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
