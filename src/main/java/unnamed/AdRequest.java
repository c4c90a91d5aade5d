/*
 * Holds what one ad request needs: a scene request, a listener, an ad id, a source type and tag,
 * and worker params. Instances are made only through the nested Builder, whose build() copies each
 * of its fields onto a new AdRequest.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdRequest {

    private SceneAdRequest request;
    private IAdListener listener;
    private String adId;
    private String sourceType;
    private String sourceTag;
    private AdWorkerParams params;

    public SceneAdRequest getRequest() {
        return request;
    }

    public IAdListener getListener() {
        return listener;
    }

    public String getAdId() {
        return adId;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    /**
     * Only listener, params and adId have setters. request, sourceType and sourceTag are still
     * copied in build(), so they carry null unless assigned.
     */
    public static final class Builder {
        private SceneAdRequest request;
        private IAdListener listener;
        private String adId;
        private String sourceType;
        private String sourceTag;
        private AdWorkerParams params;

        public Builder() {
        }

        /**
         * Each call makes a fresh AdRequest, so one Builder can produce several requests that
         * share the same listener and params references.
         */
        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.adId = adId;
            adRequest.params = params;
            adRequest.request = request;
            adRequest.listener = listener;
            adRequest.sourceType = sourceType;
            adRequest.sourceTag = sourceTag;
            return adRequest;
        }

        public Builder setListener(IAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(AdWorkerParams params) {
            this.params = params;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }
    }

}
