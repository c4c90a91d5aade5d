/*
 * Sends one request carrying the device id to a remote ad-config endpoint through a lazily created
 * singleton. The path is built by concatenation and handed to the network client, whose success
 * and failure callbacks do nothing with the result.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.AesCipher;

public class NetworkRequester2 {
	/**
	 * Created on the first getInstance call; the context passed to later calls is ignored.
	 */
	private static NetworkRequester2 instance = null;
	private Context appContext;

	private NetworkRequester2(Context context) {
		// Keeps the application context rather than the caller's, so an Activity passed in is not
		// retained.
		appContext = context.getApplicationContext();
	}

	public static NetworkRequester2 getInstance(Context context) {
		if (instance == null) {
			synchronized (NetworkRequester2.class) {
				if (instance == null) {
					instance = new NetworkRequester2(context);
				}
			}
		}
		NetworkRequester2 result = instance;
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return result;
	}

	public void requestAdConfig() {
		try {
			// The path is the built base URL, then the AES-encrypted device id, then the product
			// id from the push module, with fixed segments between them.
			String requestPath = RequestParams.buildUrl(StringDecryptor.decrypt("")) +
					StringDecryptor.decrypt("") +
					AesCipher.getInstance().encrypt(
							DeviceHelper.getDeviceId(appContext),
							StringDecryptor.decrypt("")) +
					StringDecryptor.decrypt("") +
					ModuleRouter.getInstance().getPushModule().getPrdId();
			NetworkFacade
					.getClient(requestPath)
					.request(new IResponse<Object>() {
						@Override
						public void onSuccess(Object result) {
							StringDecryptor.decrypt("");
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}

						@Override
						public void onFailure(String code, String message) {
							String msg = StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message;
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}
}
