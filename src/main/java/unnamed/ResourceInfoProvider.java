/*
 * Singleton that supplies the Resources a page uses. wrapResources forces the font scale to 1 in
 * place, and defaultResources passes the Resources through unchanged.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 页面用的 Resources：wrap 时固定字体缩放为 1（文字大小不随系统字体设置变化），default 时保持系统设置
 */
public final class ResourceInfoProvider {

    private static final ResourceInfoProvider INSTANCE = new ResourceInfoProvider();

    private ResourceInfoProvider() {
    }

    public static ResourceInfoProvider getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public Resources wrapResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Updates only when the scale differs, so repeated calls skip updateConfiguration. The
        // Configuration is changed in place, so the Resources object passed in is itself altered
        // and returned.
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public Resources defaultResources(Resources resources) {
        return resources;
    }
}
