/*
 * Exposes the force-upgrade feature as an ARouter service provider at the given route.
 * initWithParams starts ForceUpgradeManager with the context and activity filter, startPreload
 * asks it to check for an upgrade, and init does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/toolforceupgrade/provider/hyForceUpgradeService")
public class ForceUpgradeService implements AdServiceProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void initWithParams(Context context, ActivityFilter activityFilter) {
        ForceUpgradeManager.start(context, activityFilter);
    }

    @Override
    public void startPreload() {
        ForceUpgradeManager.checkUpgrade();

        if (Build.BRAND.equals("") && System.currentTimeMillis()
                < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
