/*
 * Keeps statistics records in a Room database and uploads them in batches, doing every database
 * step on a Handler whose callback is this class, so messages are handled one at a time in the
 * order they were sent. postStat (104) inserts a Stat. requestFlushBatch and requestFlush (103)
 * collect pending rows in a transaction through call and collectStats, then hand them to
 * StatsReporter once the unsent count reaches a threshold. postParams (102) marks the listed ids
 * as uploaded, and requestClear (101) resets pending rows and deletes uploaded ones. handleMessage
 * hooks the invalidation tracker before dispatching and retries a message after a
 * SQLiteDatabaseLockedException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;
import com.obraren.step_obraren.StackHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatsHandler implements Handler.Callback, Callable {
    private final StatsCallback2 statsCallback;
    private final Handler handler;
    private final StatsReporter statsStore;
    /**
     * Set only after the tracker runnable has been wrapped. If hooking fails, it stays false and
     * every later message tries the hook again.
     */
    private volatile boolean invalidationHooked = false;

    StatsHandler(StatsCallback statsCallback, StatsCallback2 statsCallback2) {
        this.statsStore = new StatsReporter(statsCallback);
        this.statsCallback = statsCallback2;
        // Passing this as the callback routes every message sent through handler into
        // handleMessage.
        this.handler = StatHelper.newLooperHandler(StackHandler.decode(""), this);
    }

    // Wraps the invalidation tracker's runnable so that exceptions thrown by it are swallowed.
    private void hookInvalidationTracker() {
        boolean hooked = this.invalidationHooked;
        if (hooked) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        try {
            InvalidationTracker invalidationTracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            Field declaredField = invalidationTracker.getClass().getDeclaredField(StackHandler.decode(""));
            declaredField.setAccessible(true);
            Runnable runnable = (Runnable) declaredField.get(invalidationTracker);
            // With no runnable there is nothing to wrap. The flag stays false, so the next message
            // retries the lookup.
            if (runnable == null) {
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
            // The wrapper captures the original runnable and still runs it; only exceptions from
            // it are dropped.
            declaredField.set(invalidationTracker, new Runnable() {

                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        StackHandler.decode("");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
            this.invalidationHooked = true;
        } catch (Exception e) {
            StackHandler.decode("");
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Dispatches on message.what. After a lock retry, obj is a StatsMessage wrapper instead of the
     * raw payload, so each case unwraps it first.
     */
    private void processMessage(Message message) {
        JSONObject jsonObject;
        Stat stat;
        Object obj = message.obj;
        switch (message.what) {
            case 101:
                // Pending rows are reset before uploaded rows are deleted. Unknown what codes fall
                // through the switch with no effect.
                StatDatabaseHolder.getStatDao().resetPendingUpload();
                StatDatabaseHolder.getStatDao().deleteUploaded();
                StatHelper.logError(StackHandler.decode(""));
                break;
            case 102:
                if (obj instanceof StatsMessage) {
                    jsonObject = (JSONObject) ((StatsMessage) obj).payload;
                } else {
                    jsonObject = (JSONObject) obj;
                }
                List paramList = StatHelper.parseStringArray(jsonObject);
                // A null or empty id list skips the database update entirely.
                if (!(paramList == null || paramList.isEmpty())) {
                    StatDatabaseHolder.getStatDao().markUploaded(paramList);
                    StatHelper.logError(StackHandler.decode("") + paramList);
                }
                break;
            case 103:
                StatHelper.logError(StackHandler.decode(""));
                // The threshold is the minimum number of unsent rows needed to upload;
                // requestFlush passes 0.
                int intValue = obj instanceof StatsMessage ? (Integer) ((StatsMessage) obj).payload : (Integer) obj;
                int storedCount = 0;
                try {
                    storedCount = StatDatabaseHolder.getStatDao().countNotUploaded();
                } catch (Exception e) {
                    StackHandler.decode("");
                }
                StatsCallback2 statsCallback2 = this.statsCallback;
                // Status 2 is reported whenever unsent rows exist, even when their count is below
                // the threshold.
                if (statsCallback2 != null && storedCount != 0) {
                    statsCallback2.onStatusChanged(2);
                }
                // With threshold 5 and 3 stored rows, nothing uploads. With threshold 0 and 4
                // stored rows, all 4 upload. Zero stored rows never upload, whatever the
                // threshold.
                if (storedCount != 0 && storedCount >= intValue) {
                    // When this service flag is set, no upload happens and the rows stay in the
                    // database for a later flush.
                    if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatHelper.logError(StackHandler.decode(""));
                        break;
                    } else {
                        try {
                            // runInTransaction calls call() on this object, so deleting, reading
                            // and marking rows as uploading happen in one transaction. A full
                            // database is printed and dropped, while a locked database propagates
                            // to handleMessage.
                            List collectStats = (List) StatDatabaseHolder.getDatabase().runInTransaction(this);
                            this.statsStore.reportStats(collectStats);
                            StatHelper.logError(StackHandler.decode("") + collectStats);
                            break;
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                break;
            case 104:
                if (obj instanceof StatsMessage) {
                    stat = (Stat) ((StatsMessage) obj).payload;
                } else {
                    stat = (Stat) obj;
                }
                try {
                    // On a full database the stat is not stored, yet it is still logged and the
                    // message counts as handled.
                    StatDatabaseHolder.getStatDao().insert(stat);
                } catch (SQLiteFullException e2) {
                    e2.printStackTrace();
                }
                StatHelper.logError(StackHandler.decode("") + stat);
                break;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
    }

    // Re-sends a message that failed on a locked database: first after 3 s, then after 5 s with the transaction ended.
    private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
        Object obj = message.obj;
        if (obj instanceof StatsMessage) {
            // A wrapper with retries 1 has already waited the first 3 s delay.
            if (((StatsMessage) obj).retries == 1) {
                // An open transaction is ended first so the resent message does not run inside the
                // transaction that hit the lock.
                if (StatDatabaseHolder.getDatabase().inTransaction()) {
                    StatDatabaseHolder.getDatabase().endTransaction();
                }
                StackHandler.decode("");
                StackHandler.decode("");
                this.handler.sendMessageDelayed(message, 5000);
            } else if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
                throw e;
            } else {
                throw e;
            }
        } else {
            // The raw payload is wrapped with retries 1; processMessage unwraps it on the next
            // pass.
            StatsMessage statsMessage = new StatsMessage();
            statsMessage.retries = 1;
            statsMessage.payload = obj;
            message.obj = statsMessage;
            StackHandler.decode("");
            StackHandler.decode("");
            this.handler.sendMessageDelayed(message, 3000);
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public Object call() throws Exception {
        List<Stat> collectStats = collectStats();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return collectStats;
    }

    public List<Stat> collectStats() throws Exception {
        List<Stat> list;
        // Uploaded rows are deleted before pending rows are read, so they are never collected
        // again.
        StatDatabaseHolder.getStatDao().deleteUploaded();
        try {
            // A read failure is treated as no pending rows, which returns an empty list and
            // uploads nothing.
            list = StatDatabaseHolder.getStatDao().getPendingStats();
        } catch (Exception e) {
            list = new ArrayList<>();
            StackHandler.decode("");
        }
        ArrayList arrayList = new ArrayList();
        if (list.isEmpty()) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                System.out.println("code to eat roast chicken");
            }
            return list;
        }
        // Each collected row's sessionId is gathered so all of them can be flagged as uploading in
        // one DAO call.
        for (Stat stat : list) {
            arrayList.add(stat.sessionId);
        }
        StatDatabaseHolder.getStatDao().setUploading(arrayList);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return list;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message == null) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        hookInvalidationTracker();
        try {
            processMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // The retry is sent from a copy, because the looper recycles the original message
            // after this callback returns.
            retryMessage(Message.obtain(message), e);
        }
        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }

    void requestClear() {
        Message obtainMessage = this.handler.obtainMessage(101);
        this.handler.sendMessage(obtainMessage);
        for (int i = 0; i < 10; i++) {
        }
    }

    void postParams(JSONObject jsonObject) {
        // The parameters are parsed on the caller's thread; only the parsed object is queued.
        JSONObject parseParamJsonObject = NetSeverUtils.parseParamJsonObject(jsonObject);
        Message obtainMessage = this.handler.obtainMessage(102, parseParamJsonObject);
        this.handler.sendMessage(obtainMessage);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    void postStat(String str, JSONObject jsonObject) {
        // The Stat is built on the caller's thread and inserted later on the handler's thread.
        Stat buildStat = StatHelper.buildStat(str, jsonObject);
        Message obtainMessage = this.handler.obtainMessage(104, buildStat);
        this.handler.sendMessage(obtainMessage);
        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    void requestFlushBatch(int i) {
        // The threshold is boxed as an Integer because case 103 casts obj back to Integer.
        Message obtainMessage = this.handler.obtainMessage(103, Integer.valueOf(i));
        this.handler.sendMessage(obtainMessage);
        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    void requestFlush() {
        // A threshold of 0 uploads as soon as any unsent row exists.
        requestFlushBatch(0);
        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    /**
     * Marks a message as already retried once after a lock failure and carries the original
     * payload.
     */
    private static class StatsMessage {
        Object payload;
        int retries;
    }
}
