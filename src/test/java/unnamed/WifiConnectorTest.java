/*
 * Gives the WifiManager shadow one WPA2 scan result named Office, then drives WifiConnector
 * through a scan and a connect. Results arrive only when deliverScanResults sends a broadcast and
 * idles the main looper, so each test starts the connector first and delivers afterwards. The
 * connect asks for Home, which the scan never returns, so the one failure must be
 * DID_NOT_FIND_NETWORK_BY_SCANNING.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Scan and connect through WifiConnector on the host's WifiManager. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ScanResult office = new ScanResult();
        office.SSID = "Office";
        office.BSSID = "00:11:22:33:44:55";
        office.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // The capabilities text marks the network as WPA2 PSK, in the form a scan reports it.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(office));
    }

    private void deliverScanResults() {
        // The idle runs whatever the broadcast queued on the main looper; without it, no callback
        // runs and both asserts see empty lists.
        app.sendBroadcast(new Intent(""));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanHandsTheResultsToTheCallback() {
        List<String> found = new ArrayList<>();
        WifiConnector.create(app).scanWifi((results, configured) -> {
            for (ScanResult r : results) {
                found.add(r.SSID);
            }
        }).start();
        deliverScanResults();
        assertEquals(Collections.singletonList("Office"), found);
    }

    @Test
    public void connectingToAnUnseenNetworkFails() {
        List<ConnectionErrorCode> errors = new ArrayList<>();
        WifiConnector.create(app).connectWith("Home", "secret").onConnectionResult(new ConnectionCallback() {
            @Override
            public void success() {
            }

            @Override
            public void onFailure(ConnectionErrorCode errorCode) {
                errors.add(errorCode);
            }
        }).start();
        deliverScanResults();
        assertEquals(Collections.singletonList(ConnectionErrorCode.DID_NOT_FIND_NETWORK_BY_SCANNING), errors);
    }
}
