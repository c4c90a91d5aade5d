/*
 * Checks two behaviours of the tool network layer. ErrorParser must keep the HTTP status, or the
 * business code and message, of an error. A callback whose IResponse interface comes from its
 * superclass must still receive parsed data from a request to the backend.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.obraren.step_obraren.host.HostTest;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.CommonServerError;
import com.obraren.tool.network.volley.ErrorParser;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkRulesTest extends HostTest {

    @Test
    public void errorsKeepTheServersCodeAndMessage() {
        // A ServerError with status 503 and an empty body must give "503" as the code.
        Pair<String, String> http = ErrorParser.extractErrorInfo(
                new ServerError(new NetworkResponse(503, new byte[0], false, 0, Collections.emptyList())));
        assertEquals("503", http.first);

        // A business error carries its own numeric code, which comes back as the string "7"
        // together with the message.
        CommonServerError business = new CommonServerError("no quota");
        business.setCode(7);
        Pair<String, String> api = ErrorParser.extractErrorInfo(business);
        assertEquals("7", api.first);
        assertEquals("no quota", api.second);
    }

    /** a callback that gets IResponse from its parent class has no generic interface of its own */
    static class Callback implements IResponse<Object> {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(Object data) {
            result.set(data);
        }

        @Override
        public void onFailure(String code, String msg) {
            result.set("failed " + code);
        }
    }

    static class InheritedCallback extends Callback {
    }

    @Test
    public void aCallbackThatInheritsIResponseGetsTheData() throws Exception {
        backend.answer("api/inherited", new org.json.JSONObject().put("n", 1));
        InheritedCallback callback = new InheritedCallback();
        // The callback fires off the test thread, so await pumps the main looper until the atomic
        // reference is set.
        NetworkFacade.getClient(RequestParams.buildUrl("api/inherited")).request(callback);
        await(() -> callback.result.get() != null);
        // The data must arrive as a Map holding n, so the JSON was parsed for the inherited type;
        // a failure stores a String and fails the cast.
        assertNotNull(((java.util.Map<?, ?>) callback.result.get()).get("n"));
    }
}
