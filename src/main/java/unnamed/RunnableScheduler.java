/*
 * Posts delayed tasks through a Handler, keeping each caller's Runnable in a lock-guarded doubly
 * linked list, so the posted object holds only weak references. postDelayed wraps the runnable in
 * a node linked right after a sentinel head and posts that node's weak wrapper. removeCallbacks
 * finds the runnable by identity, unlinks its node and removes the wrapper from the handler. When
 * a wrapper runs, it unlinks its own node before calling the task, so finished tasks leave the
 * list. The head and every node share one lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/***
 * 统一处理延时任务的调度与移除
 */
public class RunnableScheduler {

    /**
     * One lock for the head and all nodes, so relinking neighbours in any two places is
     * serialized.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel head with a null runnable; tasks are linked after it, and its own wrapper is never
     * posted.
     */
    @VisibleForTesting
    final TaskNode taskList = new TaskNode(lock, null);
    private final Handler.Callback callback = null;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the scheduler
     * must be built on a thread that has one.
     */
    private final WeakCallbackHandler handler = new WeakCallbackHandler();


    /**
     * New tasks go directly after the head, so the list runs newest first; the returned wrapper is
     * what the handler actually posts.
     */
    private WeakTaskRunnable wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        TaskNode node = new TaskNode(lock, runnable);
        taskList.linkAfter(node);
        return node.wrapper;
    }

    /**
     * Matches by identity, newest first; if the same runnable was posted twice, each call removes
     * one of the two postings.
     */
    public final void removeCallbacks(Runnable runnable) {
        WeakTaskRunnable removed = taskList.removeTask(runnable);
        if (removed != null) {
            handler.removeCallbacks(removed);
        }
    }

    /**
     * The delay is in milliseconds, as for Handler.postDelayed, and the result is the Handler's.
     */
    public final boolean postDelayed(Runnable runnable, long delay) {
        return handler.postDelayed(wrapRunnable(runnable), delay);
    }

    static class TaskNode {
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final WeakTaskRunnable wrapper;

        @Nullable
        TaskNode previous;
        @Nullable
        TaskNode next;


        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper holds only weak references; the node's strong runnable field and the
            // list keep both alive while the task is pending.
            this.wrapper = new WeakTaskRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Unlinking an already detached node changes nothing, since both its neighbours are null,
         * so removeTask and the wrapper's run may both call this.
         */
        public WeakTaskRunnable detach() {
            lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if (next != null) {
                    next.previous = previous;
                }
                previous = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }

        /**
         * Called on the head, so the walk starts at the first real task.
         */
        @Nullable
        public WeakTaskRunnable removeTask(Runnable runnable) {
            lock.lock();
            try {
                TaskNode it = this.next;
                while (it != null) {
                    if (it.runnable == runnable) {
                        // 这里返回wrapper 使用者需要在handler里面执行remove
                        return it.detach();
                    }
                    it = it.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Inserts node directly after this one, updating both neighbours so backward and forward
         * links stay consistent.
         */
        public void linkAfter(@NonNull TaskNode node) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.previous = node;
                }
                node.next = this.next;
                this.next = node;
                node.previous = this;
            } finally {
                lock.unlock();
            }
        }
    }

    static class WeakTaskRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakTaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            TaskNode node = nodeRef.get();
            // Unlinks before running so the finished task is gone from the list; either step is
            // skipped if its reference was cleared.
            if (node != null) {
                node.detach();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Posted runnables are run by Handler's own dispatch and never reach handleMessage; this only
     * forwards plain messages to a weakly held callback.
     */
    private static class WeakCallbackHandler extends Handler {


        private final WeakReference<Callback> callbackRef = null;

        WeakCallbackHandler() {
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
