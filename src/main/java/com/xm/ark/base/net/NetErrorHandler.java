/*
 * Turns a request failure into a short toast message and reports whether the failure was a Volley
 * error. Both convenience overloads pass through to the three-argument method. That method picks
 * the message by the error's type, falls back to a generic network string when the message is null
 * or blank, and shows the toast on the main thread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

/**
 * 网络错误统一处理器.
 */

public class NetErrorHandler {
    /**
     * Any data that is not an Exception, such as a String, is handled as null. The generic message
     * is then shown and false is returned.
     */
    public static boolean handleNetError(Context aContext, Object data) {
        final Exception ex;

        if (data != null && data instanceof Exception) {
            ex = (Exception) data;
        } else {
            ex = null;
        }

        return handleNetError(aContext, ex, null);
    }

    public static boolean handleNetError(Context aContext, Exception ex) {
        return handleNetError(aContext, ex, null);
    }

    /**
     * The return value is true only for a VolleyError; a null context returns false and shows
     * nothing.
     */
    public static boolean handleNetError(Context context, Exception ex, String aOverrideMsg) {
        if (context == null) {
            return false;
        }

        boolean isVolleyError = false;
        // A Volley error replaces the given message with its own
        String message = aOverrideMsg;

        if (ex != null && ex instanceof VolleyError) {
            isVolleyError = true;

            final VolleyError volleyError = (VolleyError) ex;

            // This type is checked first so that the server's own message is shown. If that
            // message is null or blank, the check further down replaces it with the generic text.
            if (volleyError instanceof QuavafenServerError) {
                QuavafenServerError serverError = (QuavafenServerError) volleyError;
                message = serverError.getMessage();
            } else if (volleyError instanceof TimeoutError) {
                message = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (volleyError instanceof ServerError) {
                message = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (volleyError instanceof ParseError) {
                message = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (volleyError instanceof NetworkError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);

            } else if (volleyError instanceof AuthFailureError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);

            } else {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            }
        }

        // Example: a plain IOException with override "  " trims to empty, so the generic string is
        // shown and false is returned.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = context.getString(R.string.sceneAdSdk_net_work_error);
        }

        // Toasts must be shown from the main thread. Off the main thread the message is copied
        // into a final local and posted through ThreadUtils.runInUIThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            final String finalMessage = message;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils.makeText(context, finalMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Example: a TimeoutError shows the timeout tip and returns true even though the toast may
        // not yet be visible.
        return isVolleyError;
    }
}
