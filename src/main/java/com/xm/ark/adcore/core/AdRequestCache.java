/*
 * Coalesces concurrent ad requests that share an ad-position id, so that one worker performs the
 * load and the others wait for its result. requestAd files each worker into a per-id queue. The
 * first worker on an empty queue is marked as the requester and gets a listener, and later workers
 * are queued behind it. When the requester's load finishes, the listener pulls the other queued
 * entries through pollWaiters and either hands them the shared loader or forwards the failure,
 * then drops the queue. notifyFailed clears a queue on demand, and canRequest checks whether a
 * worker already holds a loader that blocks a new request.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告请求缓存器
 */
class AdRequestCache {

    /**
     * Holder-class singleton: INSTANCE is created when getInstance first touches this class, and
     * the JVM's class initialization makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final AdRequestCache INSTANCE = new AdRequestCache();
    }

    /**
     * Listener base that keeps the worker it was registered on; requestAd subclasses it
     * anonymously to pass the requester's result on to the waiting workers.
     */
    private static class AdWorkerListener extends AdLoadListener {
        final AdWorker worker;

        public AdWorkerListener(AdWorker worker) {
            this.worker = worker;
        }
    }

    /**
     * Holds, per ad-position id, the requests in flight or waiting; the first entry added to an
     * empty list is the requester. A list is dropped from the map after the requester's result is
     * dispatched or when notifyFailed runs.
     */
    private final Map<String, CopyOnWriteArrayList<PendingRequest>> waitQueues = new ConcurrentHashMap<>();


    /**
     * 取出同一广告位下的等待队列，并从中移除当前 worker 的请求
     */
    private List<PendingRequest> pollWaiters(AdWorker worker) {
        // Returns null when the worker has no id, no queue exists, or the queue is empty; callers
        // treat null as nothing to dispatch.
        String vadPosId = worker.getVAdPosIdValue();
        if (vadPosId == null) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }

        if (!waitQueues.containsKey(vadPosId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        CopyOnWriteArrayList<PendingRequest> pollWaiters = waitQueues.get(vadPosId);
        if (pollWaiters == null || pollWaiters.isEmpty()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // A probe entry is enough to remove the worker's own entry because PendingRequest equality
        // compares only the worker. The live list is returned, and iterating a
        // CopyOnWriteArrayList walks a snapshot.
        PendingRequest pr = new PendingRequest();
        pr.worker = worker;
        pollWaiters.remove(pr);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return pollWaiters;
    }

    public static AdRequestCache getInstance() {
        AdRequestCache instance = InstanceHolder.INSTANCE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * 请求广告数据
     *
     * @param vadPosId  广告位ID
     * @param worker 广告请求任务
     */
    public boolean requestAd(String vadPosId, AdWorker worker) {
        // An empty or null id returns false without touching any queue.
        if (TextUtils.isEmpty(vadPosId)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        CopyOnWriteArrayList<PendingRequest> queue;
        if (waitQueues.containsKey(vadPosId)) {
            queue = waitQueues.get(vadPosId);
            queue = queue == null ? new CopyOnWriteArrayList<PendingRequest>() : queue;
        } else {
            queue = new CopyOnWriteArrayList<>();
            waitQueues.put(vadPosId, queue);
        }

        PendingRequest newRequest = new PendingRequest();
        newRequest.worker = worker;

        // 检查是否还有其他 Worker 正在请求广告
        if (!queue.isEmpty()) {
            // 队列里已经有相同的请求，直接返回
            if (queue.contains(newRequest)) {
                // Since equality is by worker, the matched entry holds an equal worker. The same
                // instance already queued is a duplicate call and returns false, as does an equal
                // worker whose entry is already the requester.
                PendingRequest pr = queue.get(queue.indexOf(newRequest));
                if (pr.worker == worker) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return false;
                }
                if (pr.requested) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
            }
            // 加入到本次请求期间等待
            queue.add(newRequest);

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // A true result tells the caller that this worker is waiting on another worker's load.
            // Example: if workers A then B ask for one id, A gets false and loads, while B is
            // appended here and gets true.
            return true;
        }

        // The queue was empty, so this worker becomes the requester; the flag lets later equal
        // workers be rejected at the requested check above.
        newRequest.requested = true;

        // 监听本次请求结果，分发给等待中的请求
        worker.addListener(new AdWorkerListener(worker) {
            @Override
            public void onAdFailed(String msg) {
                // pollWaiters strips this worker's own entry, so only the waiting workers are told
                // of the failure; the whole queue for the id is then removed.
                List<PendingRequest> waiters = pollWaiters(worker);
                if (waiters == null) {
                    for (int i = 0; i < 10; i++) {}
                    return;
                }
                for (PendingRequest pending : waiters) {
                    pending.worker.getAdListener().onAdFailed(msg);
                }
                waitQueues.remove(worker.getVAdPosIdValue());

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdLoaded() {
                List<PendingRequest> waiters = pollWaiters(worker);
                if (waiters == null) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // Each waiter reuses the requester's loader instead of loading again.
                // addCacheQuoteCount runs once per waiter, so with A loading and B and C waiting,
                // the count rises by two. A missing loader is turned into a failure for the
                // waiters.
                AdLoader loader = worker.getCurrentLoader();
                if (loader != null) {
                    loader.setVADPosIdRequest();
                    for (PendingRequest pending : waiters) {
                        loader.addCacheQuoteCount();
                        pending.worker.setCurrentLoader(loader);
                    }
                    waitQueues.remove(worker.getVAdPosIdValue());
                } else {
                    onAdFailed(StringDecoder.decode(""));
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        // The listener is registered before the entry is queued, and the false return tells the
        // caller to go on and load itself.
        worker.addFlag16();
        queue.add(newRequest);

        for (int i = 0; i < 10; i++) {}
        return false;
    }

    /**
     * 通知同一广告位下等待中的请求失败，并清空该广告位的等待队列
     */
    public void notifyFailed(AdWorker worker) {
        // A null worker or id does nothing. Otherwise every waiter except this worker is failed,
        // and the id's queue is removed even when pollWaiters found nothing.
        String vadPosId = worker != null ? worker.getVAdPosIdValue() : null;
        if (vadPosId != null) {
            List<PendingRequest> waiters = pollWaiters(worker);
            if (waiters != null) {
                for (PendingRequest pending : waiters) {
                    pending.worker.getAdListener().onAdFailed(StringDecoder.decode(""));
                }
            }
            waitQueues.remove(vadPosId);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 判断是否可以立刻请求广告
     */
    public boolean canRequest(AdWorker worker) {
        StringDecoder.decode("");
        String log = this + StringDecoder.decode("");
        // With no worker or no id there is nothing to share, so the request may proceed.
        String vadPosId = worker != null ? worker.getVAdPosIdValue() : null;
        if (vadPosId == null) {
            for (int i = 0; i < 10; i++) {}
            return true;
        }

        // A loader that has not yet passed its show on blocks a new request when it is a cached
        // one or was marked by setVADPosIdRequest in onAdLoaded; any other case allows the
        // request.
        final AdLoader loader = worker.getCurrentLoader();
        if (loader != null && !loader.isHasTransferShow()) {
            if (loader.isCache()) {
                StringDecoder.decode("");
                String loaderLog = loader + StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return false;
            }
            if (loader.isVADPosIdRequest()) {
                StringDecoder.decode("");
                String loaderLog = loader + StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Queue entry that pairs a worker with whether it is the one performing the load.
     */
    private static class PendingRequest {
        private AdWorker worker;
        private boolean requested;

        /**
         * Equality and hash use only the worker and ignore requested, so contains, indexOf and
         * remove match entries by worker; worker must be set before an entry is compared or
         * hashed.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PendingRequest)) return false;
            PendingRequest other = (PendingRequest) o;
            return worker.equals(other.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }
}
