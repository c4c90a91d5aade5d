/*
 * Lets a thread wait until a fixed number of distinct request ids have been reported done.
 * markDone records each id in a sparse boolean map and counts the latch down only the first time
 * that id appears, so repeated reports for one id count once. await then waits on the latch for up
 * to the given timeout.
 */
package com.xm.ark.adcore.utils.common;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MarkableLatch {

    private final CountDownLatch latch;
    private final SparseBooleanArray marked;

    /**
     * count is the number of distinct ids that must be marked. Zero makes await return true at
     * once, and a negative value makes CountDownLatch throw IllegalArgumentException.
     */
    public MarkableLatch(int count) {
        latch = new CountDownLatch(count);
        marked = new SparseBooleanArray();
    }

    private boolean isMarked(int requestId) {
        boolean isMarked = marked.get(requestId);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isMarked;
    }

    private void mark(int requestId) {
        marked.put(requestId, true);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 标记完成
     * @param requestId
     */
    public synchronized  void markDone(int requestId) {
        // The check and the mark run under the object's lock, so two threads reporting the same id
        // cannot both count down. After the latch reaches zero, further countDown calls have no
        // effect.
        if (!isMarked(requestId)) {
            mark(requestId);
            latch.countDown();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 等待标记完成
     * @param timeout
     * @param unit
     * @return
     * @throws Exception
     */
    public boolean await(long timeout, TimeUnit unit) throws Exception {
        // await is not synchronized, so waiting here never holds the lock that markDone needs. It
        // returns true if all counts arrived in time and false if the timeout passed first.
        boolean await = latch.await(timeout, unit);

        for (int o = 0; o < 10; o++) {

        }
        return await;
    }
}
