/*
 * Turns any VolleyError into a code and message pair for IResponse.onFailure. CommonServerError is
 * checked first so its own code and message win. Volley's timeout, parse, auth, network and HTTP
 * server error types follow, and any other error yields two empty strings.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

public class ErrorParser {

    /**
     * extract error code and error message
     *
     * @return pair first is code, second is message
     */
    public static Pair<String, String> extractErrorInfo(VolleyError error) {
        String code = "";
        String message = "";
        if (error instanceof CommonServerError) {
            CommonServerError e = (CommonServerError) error;
            // Appending to the empty string turns the code taken from the response body into text,
            // so 500 becomes "500".
            code += e.getCode();
            message = e.getMessage();
        } else if (error instanceof TimeoutError) {
            code = StringDecoder.decode("");
            message = StringDecoder.decode("");
        } else if (error instanceof ParseError) {
            code = StringDecoder.decode("");
            message = StringDecoder.decode("");
        } else if (error instanceof AuthFailureError) {
            code = StringDecoder.decode("");
            message = StringDecoder.decode("");
        } else if (error instanceof NetworkError) {
            code = StringDecoder.decode("");
            message = StringDecoder.decode("");
        } else if (error instanceof ServerError) {
            // For a plain ServerError the HTTP status code becomes the code, for example 503 gives
            // "503", and the message is left empty.
            code = String.valueOf(error.networkResponse.statusCode);
            message = "";
        } else {
            code = "";
            message = "";
        }
        return new Pair<>(code, message);
    }

}
