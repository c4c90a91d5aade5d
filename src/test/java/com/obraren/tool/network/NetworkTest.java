/*
 * Exercises the network stacks end to end against the backend: a modular page load through
 * ModularViewModel, a POST through the tool stack's fallback client, and the ark stack's plain and
 * secure requests. Each test sets an answer for a path, fires the request and waits with await for
 * the callback or LiveData. It then checks both the parsed result and what the backend received,
 * as found by last.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.backend.BackendStandIn;
import com.obraren.step_obraren.host.HostTest;
import com.obraren.tool.network.response.IResponse;
import com.obraren.toolmodularui.ModularViewModel;
import com.obraren.toolmodularui.bean.ModularBean;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.SecurityNetRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkTest extends HostTest {

    @Test
    public void modularPageConfigComesBackAsModules() throws Exception {
        // moduleInfo is a JSON array inside a string, so the view model must parse it a second
        // time to get the single "speed" module.
        backend.answer("tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig",
                new org.json.JSONObject().put("moduleInfo", "[{\"type\":2,\"title\":\"speed\"}]"));
        ModularViewModel model = new ModularViewModel();
        model.loadFakeTabModules(3);
        await(() -> model.getModularLive().getValue() != null);
        List<ModularBean> modules = model.getModularLive().getValue();
        assertEquals(1, modules.size());
        assertEquals("speed", modules.get(0).title);
        // The config endpoint must be called with GET, unlike the POST made by the tool stack
        // below.
        assertEquals("GET", last("getClientFakeTabModuleConfig").method);
    }

    @Test
    public void toolStackPostsParamsAndParsesTheData() throws Exception {
        backend.answer("api/user", new org.json.JSONObject().put("name", "ann"));
        AtomicReference<Object> result = new AtomicReference<>();
        // addParam ends up in a JSON body, where the id must appear as "id":7, a number rather
        // than a string.
        NetworkFacade.getFallbackClient(RequestParams.buildUrl("api/user")).addParam("id", 7)
                .request(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        result.set(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        result.set("failed " + code);
                    }
                });
        await(() -> result.get() != null);
        // The result is cast to fastjson's JSONObject, the type named on the callback, so the
        // client must convert the data to it.
        assertEquals("ann", ((JSONObject) result.get()).getString("name"));
        BackendStandIn.Received got = last("api/user");
        assertEquals("POST", got.method);
        assertTrue(got.body, got.body.contains("\"id\":7"));
    }

    @Test
    public void arkStacksSendTheirBodiesAndHandBackThePayload() throws Exception {
        backend.answer("plain", new org.json.JSONObject().put("v", 1));
        AtomicReference<Object> plain = new AtomicReference<>();
        NetRequest.requestBuilder(RuntimeEnvironment.getApplication()).Url("plain")
                .Json(new org.json.JSONObject().put("q", "a")).Success(plain::set).Fail(plain::set).build().request();
        await(() -> plain.get() != null);
        assertEquals(1, ((org.json.JSONObject) plain.get()).getInt("v"));
        assertTrue(last("plain").body.contains("\"q\":\"a\""));

        backend.answer("secure", new org.json.JSONObject().put("v", 2));
        AtomicReference<Object> secure = new AtomicReference<>();
        // Same flow as the plain request; the check passes only if the body the backend records
        // still contains the field as it was sent.
        SecurityNetRequest.requestBuilder(RuntimeEnvironment.getApplication()).Url("secure")
                .Json(new org.json.JSONObject().put("q", "b")).Success(secure::set).Fail(secure::set).build().request();
        await(() -> secure.get() != null);
        assertEquals(2, ((org.json.JSONObject) secure.get()).getInt("v"));
        assertTrue(last("secure").body.contains("\"q\":\"b\""));
    }

    /** the last request to the path (the app's own start-up requests come in between) */
    private static BackendStandIn.Received last(String path) {
        List<BackendStandIn.Received> received = backend.received();
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.endsWith(path)) {
                return received.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
