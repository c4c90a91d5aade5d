/*
 * Tests in-app purchase through AdSdkEntry.getInnerBuy. The first backend answer supplies the
 * commodity list, which must reach the success callback as a JSONArray. The second answer supplies
 * AES-encrypted WeChat pay parameters for an order. The order must end with a CommonResp whose
 * code is 2.
 */
package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.SupportTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * In-app purchase through the SDK's entry: the commodity list comes from the backend; an order goes on to WeChat
 * pay, which the host has no WeChat for, so it stays unpaid.
 */
public class InnerBuyTest extends SupportTest {

    @Test
    public void commoditiesComeFromTheBackendAndAnOrderStaysUnpaid() throws Exception {
        FunctionInnerBuy innerBuy = AdSdkEntry.getInnerBuy();
        // the list sits under the hidden (blank) key of the answer
        backend.answer("", new JSONObject().put("", new JSONArray().put(new JSONObject().put("id", "vip"))));
        AtomicReference<Object> list = new AtomicReference<>();
        // Success and failure both set the same reference, so the wait ends either way. The cast
        // on the next line fails if the failure value arrived instead.
        innerBuy.queryCommodityList(list::set, list::set);
        await(() -> list.get() != null);
        assertEquals("vip", ((JSONArray) list.get()).getJSONObject(0).getString("id"));

        // the order answers the encrypted WeChat pay parameters
        String pay = new JSONObject().put("appid", "wx-test").put("prepayId", "p1").toString();
        // The pay parameters are encrypted with AESUtils, as the order answer carries them.
        backend.answer("", new JSONObject().put("", AESUtils.encrypt(pay)));
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID("vip");
        config.setCommodityNum(1);
        AtomicReference<Object> order = new AtomicReference<>();
        // The same pattern: the wait ends on either outcome, and the CommonResp cast checks which
        // one it was.
        innerBuy.orderWithCommodity(config, order::set, order::set);
        await(() -> order.get() != null);
        // 2 is the code this test expects for the order that stays unpaid.
        assertEquals(2, ((CommonResp) order.get()).getCode());
    }
}
