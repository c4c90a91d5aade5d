/*
 * Declares a fluent Wi-Fi API. The operations scan for hotspots, connect with an SSID and
 * password, or disconnect. Both connect calls return a step that takes an optional timeout, and
 * its connect call hands back the connector.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionCallback;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsCallback;

public interface WifiConnector2 {

	interface WifiOperations {
		/**
		 * 扫描热点
		 */
		@NonNull
		WifiConnector2 scan(@Nullable ScanResultsCallback callback);


		/**
		 * 开启指定wifi的操作
		 *
		 * @param ssid     wifi的ssid
		 * @param password wifi的password
		 */
		@NonNull
		ConnectTimeoutStep connectSecured(@NonNull String ssid, @NonNull String password, @NonNull String passType);

		/**
		 * 连接到一个请求热点
		 *
		 * @param ssid     要连接的ssid
		 * @param password 要连接的密码
		 */
		@NonNull
		ConnectTimeoutStep connectWithPassword(@NonNull String ssid, @NonNull String password);


		void disconnect(@NonNull DisconnectionListener callback);

	}

	/**
	 * Call setTimeout as often as needed, then connect; setTimeout returns the same step type so
	 * calls can be chained.
	 */
	interface ConnectTimeoutStep {
		@NonNull
		ConnectTimeoutStep setTimeout(long millis);

		@NonNull
		WifiConnector2 connect(@Nullable ConnectionCallback callback);
	}

	void start();
}
