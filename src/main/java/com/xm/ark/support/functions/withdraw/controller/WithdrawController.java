/*
 * Sends a withdrawal request for the current user through a single shared instance and reports its
 * progress on the default EventBus. It posts a WithdrawEvent with 1 before the request, 2 with the
 * parsed WithdrawBean on success, and 3 after a network error. On success, a non-empty server
 * message is also shown as a toast.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提现控制器
 */

public class WithdrawController {

    /**
     * volatile so the double-checked lock in getIns never publishes a half-built instance to other
     * threads.
     */
    private static volatile WithdrawController instance;
    private WithdrawNetController netController;
    private Context appContext;

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to an
     * activity.
     */
    private WithdrawController(Context context) {
        appContext = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    public static WithdrawController getIns(Context mContext) {
        if (instance == null) {
            // The lock is taken on WithdrawNetController.class. Once the instance exists, the
            // context passed to later calls is ignored.
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(mContext);
                }
            }
        }
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");;}
        return instance;
    }


    /**
     * 提现入口
     */
    public void withdraw() {
        String userIdentify = AdSdkEntry.getUserIdentify();
        // Event 1 is posted before the request goes out, so subscribers see it ahead of either
        // result event.
        EventBus.getDefault().post(new WithdrawEvent(1));
        netController.withDraw(userIdentify, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response is turned back into a string and parsed into WithdrawBean by
                // fastjson.
                WithdrawBean withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                EventBus.getDefault().post(new WithdrawEvent(2, withdrawBean));
                if (!TextUtils.isEmpty(withdrawBean.getMsg())) {
                    ToastUtils.makeText(appContext, withdrawBean.getMsg(), 0).show();
                }
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NetErrorHandler deals with the error first; event 3 carries no details about the
                // failure.
                NetErrorHandler.handleNetError(appContext, error);
                EventBus.getDefault().post(new WithdrawEvent(3));
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
            }
        });

        if(67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
    }
}
