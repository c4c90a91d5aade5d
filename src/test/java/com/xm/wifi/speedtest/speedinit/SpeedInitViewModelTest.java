/*
 * Runs SpeedInitViewModel against a LoopbackSpeedServer that stays open for the try block. One
 * measurement must fill the speed text and the download and upload values, and leave the no-data
 * value unset.
 */
package com.xm.wifi.speedtest.speedinit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensaza.traffic.util.speed.LoopbackSpeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speed page's model measures against the speed server and hands ping, download and upload to the page. */
@RunWith(RobolectricTestRunner.class)
public class SpeedInitViewModelTest {

    @Test
    public void speedTestFillsThePageValues() throws Exception {
        try (LoopbackSpeedServer ignored = new LoopbackSpeedServer()) {
            SpeedInitViewModel model = new SpeedInitViewModel();
            model.startSpeedTest();
            // Each round idles the main looper so that posted values are delivered, then sleeps so
            // that the measurement can progress. The loop runs at most 500 rounds of 10 ms, about
            // five seconds, and stops as soon as a download value appears.
            for (int i = 0; i < 500 && model.getDownloadValue().getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The test stops the run before its checks, while the server is still open.
            model.stopSpeedTest();
            assertNotNull(model.getSpeedText().getValue());
            assertNotNull(model.getDownloadValue().getValue());
            assertNotNull(model.getUploadValue().getValue());
            // A null noData value shows the run never took the no-data path.
            assertNull(model.getNoData().getValue());
        }
    }
}
