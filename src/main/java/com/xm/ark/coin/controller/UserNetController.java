/*
 * Builds the user-account requests. Each method resolves its URL with the inherited getUrl, fills
 * a JSON body from its arguments and sends it with the caller's listeners. Coin claims use POST,
 * task reports use PUT and user-info lookups use GET. Any exception while building or sending is
 * caught and logged; neither listener is then called, so a caller waiting on them gets no reply.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class UserNetController extends BaseNetController {
	private final String simpleName = getClass().getSimpleName();

	public UserNetController(Context context) {
		super(context);
	}

	@Override
	protected String getFunName() {
		String funName = StringDecoder.decode("");
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return funName;
	}


	public void submitCoinTask(int taskType, int coin, String token, Response.Listener<JSONObject> success,
			Response.ErrorListener fail) {
		String url = getUrl(StringDecoder.decode(""));
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringDecoder.decode(""), taskType);
			// The coin field is sent only for a positive amount. With coin 0, as requestAdAward
			// passes, the body holds just the task type and the token.
			if (coin > 0) {
				jsonObject.put(StringDecoder.decode(""), coin);
			}
			jsonObject.put(StringDecoder.decode(""), token);
			requestBuilder()
					.Url(url)
					.Json(jsonObject)
					.Success(success)
					.Fail(fail)
					.Method(Request.Method.POST)
					.build()
					.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}


	/**
	 * Unlike submitCoinTask, value is always put, even when it is 0 or negative, and the request
	 * uses PUT.
	 */
	public void reportCoinTask(int taskType, int value, String token, Response.Listener<JSONObject> success,
							   Response.ErrorListener fail) {
		String url = getUrl(StringDecoder.decode(""));
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringDecoder.decode(""), taskType);
			jsonObject.put(StringDecoder.decode(""), value);
			jsonObject.put(StringDecoder.decode(""), token);
			requestBuilder()
					.Url(url)
					.Json(jsonObject)
					.Success(success)
					.Fail(fail)
					.Method(Request.Method.PUT)
					.build()
					.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}


	public void fetchUserInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
		String url = getUrl(StringDecoder.decode(""));
		try {
			// An empty JSON object is attached even though the method is GET.
			JSONObject jsonObject = new JSONObject();
			requestBuilder()
					.Url(url)
					.Json(jsonObject)
					.Success(success)
					.Fail(fail)
					.Method(Request.Method.GET)
					.build()
					.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
	}
}
