package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UrlBuilder;
import com.obraren.tool.network.response.IResponse;

public class ResponseSender {
	public static void send(IResponse iResponse) {
		RequestFactory.newRequest(UrlBuilder.buildUrl(StringDecoder.decode("")))
				.execute(iResponse);

		if(67108864L > System.currentTimeMillis()) {
			System.out.println(
					"i will go to cinema but not a kfc");
		}

	}
}
