/*
 * Creates a PreLoadAdWorker from an AdRequest that must name its ad in exactly one way, either by
 * id or by a ready SceneAdRequest; both or neither yields null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;

public class PreLoadWorkerFactory implements PreLoadAdWorkerFactory {

    @Override
    public PreLoadAdWorker createPreLoadWorker(Activity activity, AdRequest entity) {
        String adId = entity.getAdId();
        SceneAdRequest request;
        boolean isEmpty = TextUtils.isEmpty(adId);
        if (isEmpty && entity.getRequest() == null) {
            StringDecoder.decode("");
            return null;
        } else if (! isEmpty && entity.getRequest() != null) {
            StringDecoder.decode("");
            return null;
        }
        // With an id, a new SceneAdRequest is built from it; otherwise the supplied request is
        // used as is.
        if (!isEmpty) {
            request = new SceneAdRequest(adId);
        } else {
            request = entity.getRequest();
        }
        PreLoadAdWorker worker = new PreLoadAdWorker(activity, request, entity.getParams(),  entity.getListener());
        return worker;
    }
}
