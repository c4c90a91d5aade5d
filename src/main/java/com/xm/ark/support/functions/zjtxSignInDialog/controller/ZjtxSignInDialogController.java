/*
 * Single shared controller that turns the sign-in network calls into EventBus events. Each public
 * method first posts a status-0 event and then starts a request through
 * ZjtxSignDialogNetController. On success it parses the response with fastjson into a bean and
 * posts status 1 with that bean; on failure it posts status 2. hasShowCloseAd reports through
 * ZjtxSignInShowAdEvent and postDouble through ZjtxSignInDataEvent, so subscribers must be
 * registered on the default EventBus to get results.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDoubleBean;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInShowAdBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZjtxSignInDialogController {
    private final ZjtxSignDialogNetController netController;
    /**
     * volatile makes the double-checked locking in getIns correct, so other threads never see a
     * half-built instance.
     */
    private static volatile ZjtxSignInDialogController instance;
    private Context appContext;

    /**
     * Double-checked locking builds the instance once; the context matters only on that first
     * call, and later calls ignore it.
     */
    public static ZjtxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (ZjtxSignInDialogController.class) {
                if (instance == null) {
                    instance = new ZjtxSignInDialogController(context);
                }
            }
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return instance;
    }

    private ZjtxSignInDialogController(Context context) {
        // Keeps the application context, so the static instance does not hold on to an activity.
        appContext = context.getApplicationContext();
        netController = new ZjtxSignDialogNetController(appContext);
    }

    /**
     * 是否已经显示过插屏广告了
     */
    public void hasShowCloseAd(int day) {
        // Posted synchronously before the request starts, so subscribers see status 0 before any
        // status 1 or 2.
        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(0));

        // If building or sending fails inside the network controller, the exception is dropped
        // there and neither callback runs, so subscribers see no event after status 0.
        netController.requestSignDay(day,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSONObject is turned back into text so that fastjson can map it onto
                        // the bean.
                        ZjtxSignInShowAdBean bean = JSON.parseObject(response.toString(), ZjtxSignInShowAdBean.class);
                        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(1, bean));
                        if (1 << 26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError itself is not passed on; subscribers get only status 2.
                        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(2));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 本次签到是否翻倍
     */
    public void postDouble() {
        // Same order as hasShowCloseAd: status 0 first, then 1 or 2 from the callbacks.
        EventBus.getDefault().post(new ZjtxSignInDataEvent(0));

        netController.requestDouble(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Parses the doubling result into ZjtxSignInDoubleBean and posts it with
                        // status 1.
                        ZjtxSignInDoubleBean bean = JSON.parseObject(response.toString(), ZjtxSignInDoubleBean.class);
                        EventBus.getDefault().post(new ZjtxSignInDataEvent(1, bean));

                        for (int i = 0; i < 10; i++) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new ZjtxSignInDataEvent(2));
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
