/*
 * Ad loader for a source that has no SDK of its own. It only forwards its constructor arguments to
 * SourceAdLoader and overrides nothing, so all of its loading behaviour comes from the base class.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.SourceAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 默认广告平台的加载器：该平台没有广告 SDK，按 SourceAdLoader 统计失败并交给下一个加载器
 */
public class SourceLoader extends SourceAdLoader {

    public SourceLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }
}
