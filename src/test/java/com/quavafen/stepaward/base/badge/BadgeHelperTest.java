/*
 * BadgeHelper.showBadge writes a BadgeCache only once a session exists. Privacy consent alone
 * leaves nothing cached. After a session value is set, the cache read back through CacheUtils
 * marks the badge as showing and holds a nonzero last-show time.
 */
package com.quavafen.stepaward.base.badge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.step_obraren.host.HostTest;
import com.obraren.tool.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelHelper;
import unnamed.SessionCache;

public class BadgeHelperTest extends HostTest {

    /** The badge shows only for a signed-in user with the app's features available; once shown it is remembered. */
    @Test
    public void badgeShowsForSignedInUserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelHelper.setPrivacyAgreed(true);
        BadgeHelper.showBadge(app);
        // Consent is given but no session is set yet, so no BadgeCache may have been written.
        assertNull(CacheUtils.get("", BadgeHelper.BadgeCache.class));

        // Sets the session's first value, the one LoginPresenterTest fills with the login token.
        SessionCache.setFirst("token");
        BadgeHelper.showBadge(app);
        BadgeHelper.BadgeCache cache = CacheUtils.get("", BadgeHelper.BadgeCache.class);
        assertTrue(cache.isShowing());
        assertFalse(cache.getLastShowTime() == 0);
    }
}
