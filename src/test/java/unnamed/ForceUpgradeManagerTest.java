/*
 * Gets the upgrade service through ARouter and calls startPreload twice, each time against a
 * different answer set for the empty path, which answer() stores as "/". A maxVersion of -1 must
 * only produce the info request. A maxVersion of 1000 with a forced update must fetch new.apk.
 * old.apk must never be fetched.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.host.HostTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ForceUpgradeManagerTest extends HostTest {

    /** The routed upgrade service asks for the upgrade info and downloads the APK only for a newer version. */
    @Test
    public void onlyANewerVersionIsDownloaded() throws Exception {
        AdServiceProvider service = (AdServiceProvider) ARouter.getInstance()
                .build("/toolforceupgrade/provider/hyForceUpgradeService").navigation();
        service.initWithParams(RuntimeEnvironment.getApplication(), activity -> false);

        backend.answer("", new JSONObject().put("maxVersion", -1).put("url", backend.baseUrl() + "old.apk"));
        // Counting requests before the call lets the await wait for this call's own request, not
        // for ones made earlier during start-up.
        int asked = backend.received().size();
        service.startPreload();
        await(() -> backend.received().size() > asked);

        backend.answer("", new JSONObject().put("maxVersion", 1000).put("isNeedForceUpdate", true)
                .put("url", backend.baseUrl() + "new.apk"));
        service.startPreload();
        await(() -> backend.received().stream().anyMatch(r -> r.path.equals("/new.apk")));
        assertFalse(backend.received().stream().anyMatch(r -> r.path.equals("/old.apk")));
    }
}
