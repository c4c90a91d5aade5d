/*
 * Tracks apps whose ads were clicked but not yet installed, and reports each one as installed once
 * the package shows up on the device. recordInstall stores one record per package name and calls
 * scheduleFlush, which lazily starts a background HandlerThread and queues an immediate check.
 * flushPendingInstalls drops expired records, reports installed ones through AdStatisticsReporter
 * with the install flag set, and saves the rest to MMKV. While records remain, it re-queues itself
 * every 60 seconds. The pending map is shared between caller threads, the worker thread and the
 * executor that writes it to disk.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InstallStatisticsManager {


    private static final String cacheKeyInstalled = StringDecoder.decode("");

    private static final String cacheKeyAds = StringDecoder.decode("");

    private static final String cacheKeyData = StringDecoder.decode("");

    /**
     * Null until the first scheduleFlush call creates and starts it; flushPendingInstalls runs
     * only on this worker and relies on it being set.
     */
    private DelayHandlerThread delayedWorker;

    /**
     * Keyed by package name, so recording the same package again replaces the earlier record and
     * its click time; concurrent because callers, the worker and the save executor all touch it.
     */
    private final Map<String, AdClickRecord> pendingInstalls = new ConcurrentHashMap<>();

    private final MMKV kvStore;

    /**
     * The holder class is initialised on the first getInstance call, so the constructor's disk
     * load runs lazily and the JVM runs it once.
     */
    private static class SingletonHolder {
        private static final InstallStatisticsManager INSTANCE = new InstallStatisticsManager();
    }

    public static InstallStatisticsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //检查待处理的安装记录：过期的移除，已安装的上报后移除，其余稍后再查
    private void flushPendingInstalls() {
        // Returning here posts nothing new, so the worker stays idle until scheduleFlush queues
        // another check.
        if (pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        if (AdSdkEntry.isDebug()) {
            String message = StringDecoder.decode("") + pendingInstalls;
        }

        // The key view of the ConcurrentHashMap does not throw if other threads change the map
        // during iteration; removals are gathered and applied after the loop.
        Set<String> targetPackages = pendingInstalls.keySet();
        Iterator<String> iter = targetPackages.iterator();

        List<String> removalQueue = new ArrayList<>();
        while (iter.hasNext()) {
            String pkgName = iter.next();

            AdClickRecord record = pendingInstalls.get(pkgName);
            // Expired records are dropped without any report.
            if (record.isExpired()) {
                String message = pkgName + StringDecoder.decode("");
                removalQueue.add(pkgName);
                continue;
            }

            boolean isInstalled = AppUtils.isAppInstalled(pkgName);
            if (isInstalled) {
                String message = pkgName + StringDecoder.decode("");
                String title = pendingInstalls.get(pkgName).getTitle();
                // The title holds the StatisticsAdBean JSON written by addInstallRecord; a record
                // with a null title is removed without being reported.
                if (title != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(title, StatisticsAdBean.class);
                    bean.setInstall(true);
                    AdStatisticsReporter.reportAdClick(bean);
                }
                removalQueue.add(pkgName);
            } else {
                // An app that is still missing keeps its record for the next check.
                String message = pkgName + StringDecoder.decode("");
            }
        }

        for (String pkgName : removalQueue) {
            pendingInstalls.remove(pkgName);
        }

        // Saves after every pass, even when nothing was removed, so the stored copy matches the
        // map.
        saveAsync();

        if (!pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            // postDelayedTask clears any queued check first, so at most one check is pending and
            // the next runs 60 000 ms later.
            delayedWorker.postDelayedTask(60 * 1000);
        } else {
            StringDecoder.decode("");
        }
    }

    //执行 保存数据
    private void saveAsync() {
        // Runs the write on a shared executor instead of the worker thread; the map is serialised
        // as it is when the task runs.
        CommonCachedExecutors.getInstance().execute(() -> persistToDisk());
    }

    //定义方法 将安装的 数据强制转化为字符并存储
    private void persistToDisk() {
        // Gson writes the whole map as one JSON object keyed by package name.
        kvStore.encode(cacheKeyData, GsonUtils.toJson(pendingInstalls));
    }

    //按需启动工作线程，有待处理记录时立即检查一次
    private void scheduleFlush() {
        // Only the first call creates and starts the thread; later calls reuse the same worker and
        // handler.
        if (delayedWorker == null) {
            Runnable flushAction = () -> flushPendingInstalls();
            delayedWorker = new DelayHandlerThread(flushAction);
            delayedWorker.startThreadIfNeeded();
        }

        if (!pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            // A delay of 0 runs the check as soon as the worker's looper is free and replaces any
            // pending 60-second check.
            delayedWorker.postDelayedTask(0);
        }
    }

    //定义一个方法 来将异步的安装信息存储
    private void addInstallRecord(AdAppRecord record) {
        AdClickRecord adRecord = new AdClickRecord();
        String packageName = record.getPackageName();
        // An app that is already installed at click time is not tracked, because a later install
        // could not be told apart from it.
        if (AppUtils.isAppInstalled(packageName)) {
            String message = packageName + StringDecoder.decode("");
            return;
        }
        adRecord.setAppPackageName(packageName);
        adRecord.setClickTime(record.getTimestamp());
        // The title field carries the serialised ad bean so that it can be reported later.
        adRecord.setTitle(GsonUtils.toJson(record.bean));
        pendingInstalls.put(packageName, adRecord);
        scheduleFlush();
    }


    public void checkInstallStatus() {
        // When the SDK parameters turn install statistics off, no check is scheduled, but loaded
        // records stay in memory.
        if (!AdSdkEntry.getSceneAdParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            return;
        }

        // With nothing pending, no worker thread is started.
        if (pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            return;
        }
        scheduleFlush();
    }

    //定义一个方法 来接收异步得到的安装信息
    public void recordInstall(AdAppRecord record) {
        if (!AdSdkEntry.getSceneAdParams().isEnableAdClickStatisticsInstall()) {
            StringDecoder.decode("");
            return;
        }

        if (record == null) {
            return;
        }
        addInstallRecord(record);
    }

    /**
     * Reloads records saved in an earlier run so pending installs survive a restart; an empty
     * string or a null parse leaves the map empty.
     */
    private InstallStatisticsManager() {
        kvStore = MmkvHelper.getMmkv(StringDecoder.decode(""));

        String serializedInstalls = kvStore.decodeString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(serializedInstalls)) {
            Map<String, AdClickRecord> parsed = GsonUtils.fromJson(serializedInstalls,
                    new TypeToken<Map<String, AdClickRecord>>() {}.getType());
            if (parsed != null) {
                pendingInstalls.putAll(parsed);
            }
        }
    }

    /**
     * 在后台线程延迟执行检查任务
     */
    private static class DelayHandlerThread extends HandlerThread {
        /**
         * Bound to this thread's looper; it is null until startThreadIfNeeded runs, so posting
         * must happen after that call.
         */
        private Handler workerHandler;

        private final Runnable task;

        public DelayHandlerThread(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        //定义一个发送延迟 信息的 方法
        private void postDelayedTask(long delayMillis) {
            // Passing null removes every callback and message on this handler, so each post
            // replaces the previous one.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler.postDelayed(task, delayMillis);
        }

        //启动线程并创建 Handler
        private void startThreadIfNeeded() {
            // start must come before getLooper, which blocks until the looper is ready; starting
            // an already-started thread throws IllegalThreadStateException, so scheduleFlush calls
            // this only once.
            start();
            if (workerHandler == null) {
                workerHandler = new Handler(getLooper());
            }
        }
    }

}
