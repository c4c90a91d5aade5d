/*
 * Dispatches progress messages on the main thread to three abstract callbacks, chosen by the
 * message code: 1 for progress, 2 for start, 3 for finish. Each such message must carry a
 * ProgressModel in obj. Its byte counts and done flag are passed on together with the tracker. The
 * tracker is held only weakly, so it is not kept alive by this handler. Once it has been
 * collected, pending messages are dropped silently.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    private final WeakReference<ProgressTracker> listenerRef;

    public ProgressHandler(ProgressTracker progressTracker) {
        // Binding to the main looper makes every callback run on the UI thread, whichever thread
        // sent the message.
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<ProgressTracker>(progressTracker);
    }

    @Override
    public void handleMessage (Message msg) {
        switch (msg.what) {
            case 1:
                ProgressTracker obtainListener = listenerRef.get();
                if (obtainListener != null) {
                    // A message with one of these codes but a different obj type fails here with a
                    // ClassCastException.
                    ProgressModel obj = (ProgressModel) msg.obj;
                    onProgress(obtainListener, obj.getCurrentBytes(), obj.getContentLength(), obj.isDone());

                }
                break;
            case 2:
                ProgressTracker listener = listenerRef.get();
                if (listener != null) {
                    ProgressModel obj = (ProgressModel) msg.obj;
                    onStart(listener, obj.getCurrentBytes(), obj.getContentLength(), obj.isDone());

                }
                break;
            case 3:
                ProgressTracker tracker = listenerRef.get();
                if (tracker != null) {
                    ProgressModel obj = (ProgressModel) msg.obj;
                    onFinish(tracker, obj.getCurrentBytes(), obj.getContentLength(), obj.isDone());

                }
                break;

            default:
                // Any other code falls back to Handler's default handling.
                super.handleMessage(msg);
                break;
        }
    }


    /**
     * 进度更新
     *
     * @param currentBytes
     * @param contentLength
     * @param done
     */
    public abstract void onProgress(ProgressTracker tracker, long currentBytes, long contentLength, boolean done);

    /**
     * 开始下载
     *
     * @param currentBytes
     * @param contentLength
     * @param done
     */
    public abstract void onStart(ProgressTracker tracker, long currentBytes, long contentLength, boolean done);

    /**
     * 下载完成
     *
     * @param currentBytes
     * @param contentLength
     * @param done
     */
    public abstract void onFinish(ProgressTracker tracker, long currentBytes, long contentLength, boolean done);

}
