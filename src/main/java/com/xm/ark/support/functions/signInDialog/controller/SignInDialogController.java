/*
 * Turns the dialog's network replies into EventBus events, so screens subscribe to events instead
 * of passing listeners. A single lazily created instance holds one network controller built on the
 * application context. Each public method calls one network request and parses the JSON reply with
 * fastjson into a bean. It then posts an event whose integer status tells subscribers the outcome.
 * Two methods post a status-0 event before the request starts, so subscribers see that event
 * before the result event.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 签到功能相关controller
 */
public class SignInDialogController {

    /**
     * The application context is kept rather than the caller's, so the singleton does not hold an
     * Activity alive.
     */
    private Context appContext;
    private final SignDialogNetController netController;

    /**
     * Volatile so that the double-checked locking in getIns publishes a fully constructed instance
     * to other threads.
     */
    private volatile static SignInDialogController instance = null;

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                if (null == instance) {
                    instance = new SignInDialogController(context);
                }
            }
        }
        return instance;
    }

    private SignInDialogController(Context context) {
        appContext = context.getApplicationContext();
        netController = new SignDialogNetController(appContext);
    }

    /**
     * 拉取关闭广告数据
     */
    public void hasShowCloseAd(int id) {
        //重置数据
        EventBus
                .getDefault()
                .post(new SignInShowAdEvent(0));
        // Success posts status 1 with the parsed bean, and any Volley error posts status 2 with no
        // data.
        netController.requestShowCloseAd(id, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is turned into text and parsed again by fastjson, so field mapping
                // follows the bean's declared properties.
                SignInShowAdBean data = JSON.parseObject(response.toString(), SignInShowAdBean.class);
                EventBus
                        .getDefault()
                        .post(new SignInShowAdEvent(1, data));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus
                        .getDefault()
                        .post(new SignInShowAdEvent(2));
            }
        });
    }

    /**
     * 签到成功后点击双倍金币
     */
    public void postDouble() {
        //重置数据
        EventBus
                .getDefault()
                .post(new SignInDataEvent(0));

        // Same 0 / 1 / 2 status sequence as hasShowCloseAd, but with SignInDataEvent and the
        // double-reward bean.
        netController.requestDouble(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInDoubleBean data = JSON.parseObject(response.toString(), SignInDoubleBean.class);
                EventBus
                        .getDefault()
                        .post(new SignInDataEvent(1, data));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error details are dropped; subscribers only learn that the request failed.
                EventBus
                        .getDefault()
                        .post(new SignInDataEvent(2));
            }
        });
    }

    /**
     * 第三次签到后，拉取礼包数据
     */
    public void postJddSignInThreeTimesAward() {

        // No status-0 event is posted first, so subscribers see only 2 or 3 from this call.
        netController.requestJddAward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SignInJddAwardBean data = JSON.parseObject(response.toString(), SignInJddAwardBean.class);
                // Status 2 needs a parsed bean with a nonzero coin count; a bean with coinCount 0
                // or a null parse result falls to status 3.
                if (data != null && data.getCoinCount() != 0) {
                    EventBus
                            .getDefault()
                            .post(new SignInJddDataEvent(2, data));
                } else {
                    EventBus
                            .getDefault()
                            .post(new SignInJddDataEvent(3));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error gives the same status 3 as an empty reward, so subscribers
                // cannot tell the two apart.
                EventBus
                        .getDefault()
                        .post(new SignInJddDataEvent(3));
            }
        });
    }


}
