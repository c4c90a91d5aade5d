/*
 * Resolves a promotion link for a numeric id and either opens it or shows a short toast. getLink
 * fails at once for ids of zero or below. It answers from an in-memory map when the id was fetched
 * before. Otherwise it asks PromoteNetController, stores the response field in the map and reports
 * through dispatchLinkResult. jumpLink builds on getLink, turning its callback into a launch
 * through ExternalLaunchHelper on success or a toast on failure. A shared instance comes from
 * getInstance, although the constructor is public as well.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推广链接管理类
 */
public class PromoteManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile PromoteManager instance;

    private PromoteNetController netController;
    private Context appContext;
    /**
     * Maps promotion id to the link string the server returned. It is filled only in the network
     * success callback of getLink, and an empty value is stored too.
     */
    private Map<Integer, String> linkCache = new HashMap<>();

    /**
     * Only the application context is kept here, so a long-lived instance does not pin an
     * Activity. The net controller receives the context as passed.
     */
    public PromoteManager(Context context) {
        netController = new PromoteNetController(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Once the instance exists, the context given to
     * later calls is ignored.
     */
    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 跳转推广链接<br/>
     * 如果该ID的推广链接已存在,则直接获取;否则向服务器获取链接<br/>
     *
     * @param id 某个应用推广的id
     */
    public void jumpLink(int id) {
        // The callback may run before getLink returns (invalid id or cached id) or later from the
        // network reply. Code after this call cannot assume the link has been handled yet.
        getLink(id, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean success, String link) {
                if (success) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // The link is joined between two fixed decoded pieces before it goes to the
                    // launcher, so the launcher receives a composed string rather than the raw
                    // link.
                    ExternalLaunchHelper.handleLaunchRequest(appContext, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    // Failure covers an invalid id, a network error, and an empty or rejected link
                    // alike. All of them show the same short toast.
                    ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取链接<br/>
     * 如果该ID的推广链接已存在,则直接获取;否则向服务器获取链接<br/>
     *
     * @param id       某个应用推广的id
     * @param callback 回调接口
     */
    public void getLink(int id, final IPromoteCallback callback) {
        // Ids of zero or below fail here without touching the cache or the network.
        if (id <= 0) {
            callback.getLinkResult(false, null);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // containsKey is checked rather than a non-empty value. An id cached with an empty link
        // therefore returns here every time and fails in dispatchLinkResult without a new request.
        if (linkCache.containsKey(id)) {
            dispatchLinkResult(linkCache.get(id), callback);
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        netController.getPromoteLink(id, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string when the key is missing. A malformed response
                // then becomes a failure in dispatchLinkResult instead of throwing.
                String link = response.optString(StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Whatever arrived, including an empty string, is cached before dispatch. Later
                // calls for this id do not reach the server again.
                linkCache.put(id, link);
                dispatchLinkResult(link, callback);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are not cached, so a later call for the same id asks the server
                // again.
                callback.getLinkResult(false, null);
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 分发链接内容给回调函数
     */
    private void dispatchLinkResult(String link, IPromoteCallback callback) {
        // Success needs a non-empty link that also differs from one decoded reference string. If
        // either check fails, the callback gets (false, null) rather than the raw value.
        if (TextUtils.isEmpty(link) || link.equals(StringDecoder.decode(""))) {
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, link);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


}
