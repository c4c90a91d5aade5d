/*
 * Fetches sign-in information for the welfare page and returns it through a callback listener. A
 * shared instance wraps a SignNetController built on the application context. The reply is parsed
 * with fastjson into a SignInfoBean. The listener's success or failure method is then run through
 * ThreadUtils.runInUIThread.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

/**
 * 签到功能相关controller
 */
public class SignController {

    private Context appContext;
    private final SignNetController netController;

    /**
     * Volatile for the double-checked locking in getsIns.
     */
    private volatile static SignController instance = null;

    /**
     * The context only matters on the first call; later calls return the instance that already
     * exists.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (null == instance) {
                    instance = new SignController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so calling it directly gives a separate controller that does not share the
     * singleton.
     */
    public SignController(Context context) {
        appContext = context.getApplicationContext();
        netController = new SignNetController(appContext);
    }

    /**
     * 获取签到信息
     */
    public void getSignInfo(final ICommonRequestListener<SignInfoBean> listener) {
        netController.requestSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing happens before the thread hop, on whatever thread Volley delivers the
                // reply.
                SignInfoBean data = JSON.parseObject(response.toString(), SignInfoBean.class);
                // A null listener is allowed; the reply is then parsed and dropped.
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {

                        @Override
                        public void run() {
                            // Passes only the error message, which can be null when the
                            // VolleyError carries none.
                            listener.onFail(error.getMessage());
                        }
                    });
                }
            }
        });
    }
}
