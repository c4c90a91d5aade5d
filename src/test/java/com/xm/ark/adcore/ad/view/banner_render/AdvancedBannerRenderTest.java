/*
 * Checks that AdvancedBannerRender takes the view a native ad returns from getAdvancedView and
 * puts it into the banner container given to its constructor. A small NativeAd subclass wraps a
 * ready-made view and gives fixed values for every other field, so the result depends only on that
 * view. The test first gives the view another parent. An Android View with a parent cannot be
 * added to a second one, so the assertions also show that render detaches it from the old parent
 * first.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.data.result.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** A platform's own ad view goes into the banner container (moved out of any earlier parent). */
@RunWith(RobolectricTestRunner.class)
public class AdvancedBannerRenderTest {

    /**
     * Test ad in which getAdvancedView is the only member that matters. Both doRegister overrides
     * do nothing, so no click handling is set up.
     */
    static final class PlatformAd extends NativeAd<Object> {
        private final View view;

        PlatformAd(View view) {
            // The wrapped object is a plain Object and the second argument is null; nothing in
            // this test reads either of them.
            super(new Object(), null);
            this.view = view;
        }

        @Override
        public View getAdvancedView() {
            return view;
        }

        @Override
        protected void doRegister(@NonNull ViewGroup containerView, @NonNull View clickView) {
        }

        @Override
        protected void doRegister(@NonNull ViewGroup containerView, @NonNull List<View> clickViews) {
        }

        @Override
        public String getTitle() {
            return "t";
        }

        @Override
        public String getDescription() {
            return "d";
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public List<String> getImageUrlList() {
            return Collections.emptyList();
        }

        @Override
        public String getBtnText() {
            return "b";
        }

        @Override
        public String getSource() {
            return "s";
        }

        @Override
        public String getSourceType() {
            return "s";
        }

        @Override
        public int getAdTag() {
            return 0;
        }
    }

    @Test
    public void platformViewMovesIntoTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout earlierParent = new FrameLayout(activity);
        View platformView = new View(activity);
        // Giving the view a parent first is what lets the test see the detach step; with a
        // parentless view the first assertion would pass trivially.
        earlierParent.addView(platformView);
        FrameLayout banner = new FrameLayout(activity);

        new AdvancedBannerRender(banner).render(new PlatformAd(platformView));

        // Together these show that the old parent lost its only child, and that this same instance
        // is now the banner's first child.
        assertEquals(0, earlierParent.getChildCount());
        assertSame(platformView, banner.getChildAt(0));
    }
}
