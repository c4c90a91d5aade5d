/*
 * Lazily creates one Volley queue for the process, using double-checked locking on a volatile
 * field. Its HurlStack rewriter leaves absolute URLs unchanged, as well as any URL when no host is
 * set.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.ChannelSource;

/**
 * SDK 共用的请求队列。服务地址为空时拼出的相对地址，按后端地址设置（{@link ChannelSource#getCustomHost()}）补全。
 */
public class NetWorker {

    private static volatile RequestQueue sRequestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            synchronized (NetWorker.class) {
                if (sRequestQueue == null) {
                    sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(NetWorker::resolve));
                }
            }
        }
        return sRequestQueue;
    }

    static String resolve(String url) {
        String host = ChannelSource.getCustomHost();
        if (url.contains("://") || TextUtils.isEmpty(host)) {
            return url;
        }
        try {
            // Strips one leading slash so the path resolves under the host's path. Example: with a
            // host path of /api/, url /user/info becomes .../api/user/info; with /api and no
            // trailing slash, the last segment is replaced and gives .../user/info. A malformed
            // host returns the url unchanged.
            return new URL(new URL(host), url.startsWith("/") ? url.substring(1) : url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
