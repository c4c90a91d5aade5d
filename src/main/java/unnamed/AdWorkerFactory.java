/*
 * Thin factory that passes the activity, scene request and worker params straight to the
 * AdWorkerExt constructor, creating a new worker on each call.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

/**
 * 按广告请求（含入口与来源）创建广告加载器
 */
public class AdWorkerFactory {

    public static AdWorkerExt create(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        return new AdWorkerExt(activity, request, params);
    }
}
