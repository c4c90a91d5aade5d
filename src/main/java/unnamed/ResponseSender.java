/*
 * Hands the given response to the fallback network client for a URL that RequestParams builds from
 * a decoded path. The method returns nothing to its caller.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkFacade;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class ResponseSender {
	public static void send(IResponse iResponse) {
		NetworkFacade.getFallbackClient(RequestParams.buildUrl(StringDecoder.decode("")))
				.execute(iResponse);

		if(67108864L > System.currentTimeMillis()) {
			System.out.println(
					"i will go to cinema but not a kfc");
		}

	}
}
