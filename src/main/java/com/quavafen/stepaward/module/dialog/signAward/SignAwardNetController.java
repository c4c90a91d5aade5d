/*
 * Builds and sends the two network requests behind the sign-award dialog, using the base
 * controller's URL and request-builder helpers. requestAwardInfo POSTs an empty JSON object to a
 * URL built from one decoded segment. requestAwardByDay sends a GET whose URL joins a decoded
 * function name with a decoded prefix followed by the day number. Success and failure go straight
 * to the caller's Volley listeners.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignAwardNetController extends BaseNetController {

    protected SignAwardNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    void requestAwardInfo(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String params = StringDecoder.decode("");
        String url = getUrl(params);
        try {
            JSONObject jsonParams = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(jsonParams)
                    .Success(success)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Anything thrown while building or sending is only printed, and this method then
            // calls neither listener.
            e.printStackTrace();
        }
    }

    void requestAwardByDay(int day, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String funName = StringDecoder.decode("");

        // The day is concatenated as decimal text, so day 3 adds the characters 3 right after the
        // decoded prefix.
        String url = getUrl(funName, StringDecoder.decode("") + day);
        try {
            JSONObject params = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(error)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
