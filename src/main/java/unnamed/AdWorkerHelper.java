/*
 * Builds a SceneAdRequest from the position id alone and wraps it in a new AdWorkerExt with no
 * extra params.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

/**
 * 按广告位创建广告加载器
 */
public class AdWorkerHelper {

    public static AdWorkerExt createAdWorker(Activity activity, String positionId) {
        return new AdWorkerExt(activity, new SceneAdRequest(positionId));
    }
}
