/*
 * Runs one asynchronous OAID lookup through the imported Main SDK, racing it against a 3-second
 * timeout. The SDK listener cancels the timeout and passes either the ID or -1 for empty or marker
 * values. If the timeout fires first it reports 500 and drops the callback, so a late listener
 * result is ignored.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class OaidRequester {

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errorCode);
    }

    /**
     * Set to null by onTimeout; the listener checks for null before each call.
     */
    private OaidCallback callback;
    private Handler timeoutHandler;
    private Runnable timeoutTask;


    public OaidRequester(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(final Context context, final String appid) {
        // report an error if no result arrives within 3 seconds
        timeoutHandler = new Handler(Looper.getMainLooper());
        // Posted on the main looper, so the timeout fires on the main thread whichever thread
        // calls requestOaid.
        timeoutHandler.postDelayed(timeoutTask = this::onTimeout, 3000);

        Main.init(context, appid);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        // The ID is requested on a worker thread 200 ms after init and config, and that delay
        // counts against the 3-second timeout.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {

                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String oaid) {
                        // cancel the pending timeout
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            timeoutHandler = null;
                        }
                        // An empty result, or one equal to any of the three marker strings, counts
                        // as a failure and is reported as -1.
                        if (TextUtils.isEmpty(oaid)
                            || StringDecoder.decode("").equals(oaid)
                            || StringDecoder.decode("").equals(oaid)
                            || StringDecoder.decode("").equals(oaid)) {
                            String v = StringDecoder.decode("") + oaid;
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        } else {
                            String v = StringDecoder.decode("") + oaid;
                            if (callback != null) {
                                callback.OnOAIDAvalid(oaid);
                            }
                        }
                    }
                });
            }
        }, 200);

    }


    /**
     * Reports 500 and then clears the callback, so a listener result arriving later reaches no
     * one.
     */
    private void onTimeout() {
        if (callback == null) {
            return;
        }
        callback.OnError(500);
        String v = StringDecoder.decode("");
        callback = null;
    }
}
