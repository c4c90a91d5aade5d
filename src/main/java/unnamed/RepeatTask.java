/*
 * Runs a task repeatedly on a Handler, with a one-time initial delay that is skipped once it has
 * completed. The done flag lives in shared preferences, so after a delayed first run or a fire
 * call, later schedules start with just the period. schedule stores the task and timings and
 * starts the loop through stop. Each run re-posts itself after periodMillis until cancel removes
 * the pending run. running gates starting: it is true after construction and after cancel, and
 * false once the loop has started.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 不精确的循环定时任务；精度取决于Handler的精度
 */
class RepeatTask {
    private SharePrefenceUtils prefs;

    private boolean flagDone;
    private boolean running;
    private Runnable task;
    private long delayMillis;
    private long periodMillis;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so RepeatTask must be
     * built on a Looper thread, and the task runs there.
     */
    private Handler handler = new TaskHandler();

    public RepeatTask() {
        prefs = new SharePrefenceUtils(AdSdkEntry.getApplication(), StringDecoder.decode(""));
        // Restores whether the delayed first run already happened in an earlier session.
        flagDone = prefs.getBoolean(StringDecoder.decode(""), false);
        running = true;
    }

    /**
     * 记录完成状态
     * */
    private void markDone() {
        flagDone = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 配置新任务并开始调度
     */
    void schedule(Runnable task, long delayMillis, long periodMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
        // stop starts the loop here when running is true. A second schedule without a cancel in
        // between only swaps the task and timings, and the running loop picks them up on its next
        // run.
        stop();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 移除待执行的任务
     * */
    void cancel() {
        // Removes only pending runs; running becomes true so that the next schedule or stop call
        // starts the loop again.
        handler.removeMessages(MSG_RUN_TASK);
        StringDecoder.decode("");
        StringDecoder.decode("");
        running = true;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 开始调度：未完成过则先延迟执行，否则只按周期执行
     */
    void stop() {
        if (running) {
            if (!flagDone) {
                handler.sendEmptyMessage(MSG_START_DELAY_TASK);
            } else {
                handler.sendEmptyMessage(MSG_ONLY_RUN_PERIOD_TASK);
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        running = false;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 立即执行一次任务
     * */
    void fire() {
        cancel();
        // Runs synchronously on the caller's thread after pending runs are removed; nothing new is
        // posted, so the loop stays stopped until it is started again.
        task.run();
        if (!flagDone) {
            markDone();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private static final int MSG_RESTART_PERIOD_TASK = 0;
    private static final int MSG_START_DELAY_TASK = 1;
    private static final int MSG_ONLY_RUN_PERIOD_TASK = 2;
    private static final int MSG_RUN_TASK = 3;

    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESTART_PERIOD_TASK: {
                    removeMessages(MSG_RUN_TASK);
                    sendEmptyMessageDelayed(MSG_RUN_TASK, periodMillis);
                }
                break;
                case MSG_START_DELAY_TASK: {
                    Message message = Message.obtain();
                    message.what = MSG_RUN_TASK;
                    // arg1 tags this as the delayed first run; a delay above Integer.MAX_VALUE is
                    // truncated by the cast and then never matches delayMillis.
                    message.arg1 = (int) delayMillis;
                    sendMessageDelayed(message, delayMillis);
                }
                break;
                case MSG_ONLY_RUN_PERIOD_TASK: {
                    sendEmptyMessageDelayed(MSG_RUN_TASK, periodMillis);
                }
                break;
                case MSG_RUN_TASK: {
                    task.run();
                    // 延迟触发的首次执行带有延迟时长
                    if (msg.arg1 == delayMillis) {
                        markDone();
                    }
                    // Each run posts the next one, so the loop continues until cancel removes it.
                    sendEmptyMessageDelayed(MSG_RUN_TASK, periodMillis);
                }
                break;
            }
            for (int i = 0; i < 10; i++) {
            }
        }
    }

}
