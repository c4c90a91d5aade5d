/*
 * Turns raw progress reports from any thread into start, progress and finish callbacks on the main
 * thread. onProgress decides which of the three message codes to send and posts them to a
 * TaskProgressHandler. That handler unwraps each message and calls the taskId overloads here.
 * Subclasses implement the progress overload and may override start and finish, which do nothing
 * by default.
 */
package com.xm.wifi.speedtest.speed.interf;

import android.os.Handler;
import android.os.Message;

/**
 * <p>For download file task, sends a start message on the first update, a progress message
 * at most every 100 milliseconds, and a complete message at the end</p>
 * <p>Callbacks are delivered on the main thread</p>
 */
public abstract class ProgressTracker implements ProgressListener {

    private boolean cancelled = false;
    private long lastUpdateTime = System.currentTimeMillis();
    private boolean finished = false;

    /**
     * Returns finished; while it is true, onProgress drops every report.
     */
    public boolean isCancelled() {
        return finished;
    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        if (isCancelled()) {
            return;
        }
        // cancelled acts as a first-call flag here. The first report sends a start message and
        // resets lastUpdateTime, so the throttle counts from that moment.
        if (!cancelled) {
            cancelled = true;
            lastUpdateTime = System.currentTimeMillis();

            Message msg = Message.obtain();
            msg.obj = new ProgressModel(currentBytes, contentLength, done);
            msg.what = 2;
            handler.sendMessage(msg);
        }
        // Throttles progress messages to at least 100 ms apart; e.g. reports at 0, 60 and 150 ms
        // after the first give a start at 0 and a progress message only at 150.
        if ((System.currentTimeMillis() - lastUpdateTime) >= 100) {
            lastUpdateTime = System.currentTimeMillis();

            Message msg = Message.obtain();
            msg.obj = new ProgressModel(currentBytes, contentLength, done);
            msg.what = 1;
            handler.sendMessage(msg);
        }
        // A done report always sends finish after any start or progress sent in the same call, so
        // the handler receives them in that order.
        if (done) {
            Message msg = Message.obtain();
            msg.obj = new ProgressModel(currentBytes, contentLength, done);
            msg.what = 3;
            handler.sendMessage(msg);
        }

    }

    public abstract void onProgress(int taskId, long currentBytes, long contentLength, boolean done);

    public void onStart(int taskId, long currentBytes, long contentLength, boolean done) {

    }

    public void onFinish(int taskId, long currentBytes, long contentLength, boolean done) {

    }

    private int pendingTaskId;
    /**
     * Field initializers run in declaration order, so the handler takes pendingTaskId's value at
     * construction, which is 0 as declared.
     */
    private final Handler handler = new TaskProgressHandler(this, pendingTaskId);

    /**
     * Static, so it holds no implicit reference to the tracker; the weak reference in
     * ProgressHandler is its only link.
     */
    private static class TaskProgressHandler extends ProgressHandler {

        private final int taskId;

        public TaskProgressHandler(ProgressTracker progressTracker, int taskId) {
            super(progressTracker);
            this.taskId = taskId;
        }

        @Override
        public void onProgress(ProgressTracker tracker, long currentBytes, long contentLength, boolean done) {
            if (null != tracker) {
                tracker.onProgress(taskId, currentBytes, contentLength, done);
            }
        }

        @Override
        public void onStart(ProgressTracker tracker, long currentBytes, long contentLength, boolean done) {
            if (null != tracker) {
                tracker.onStart(taskId, currentBytes, contentLength, done);
            }
        }

        @Override
        public void onFinish(ProgressTracker tracker, long currentBytes, long contentLength, boolean done) {
            if (null != tracker) {
                tracker.onFinish(taskId, currentBytes, contentLength, done);
            }
        }
    }
}
