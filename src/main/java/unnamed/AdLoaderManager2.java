/*
 * Singleton that builds a fixed list of six AdRequestTask instances once and hands each one to its
 * own CommonCachedExecutors thread. runAllTasksWithLoader passes an AdLoader to every task and
 * forwards each String result, with that task's code, to
 * DeviceActivateManager.requestPrejudgeForCode. runAllTasks only registers the same forwarding
 * callback on each task, so results arrive whenever the task itself calls back. Tasks run
 * concurrently, with no ordering between them.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告任务管理类，在后台线程中执行各任务并上报结果
 */
public class AdLoaderManager2 {
    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, and class
     * initialization is thread-safe, so exactly one manager is built.
     */
    private static class InstanceHolder {
        private static final AdLoaderManager2 instance = new AdLoaderManager2();
    }

    public static AdLoaderManager2 getInstance() {
        AdLoaderManager2 instance = InstanceHolder.instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * The list order is the dispatch order, but each task runs on its own thread, so completion
     * order is not guaranteed. ArpuStatistics is the shared instance from its own getInstance; the
     * other five are new objects owned by this manager.
     */
    private AdLoaderManager2() {
        this.adTasks.add(ArpuStatistics.getInstance());
        this.adTasks.add(new AdEcpmStatistics());
        this.adTasks.add(new AdEcpmReporter());
        this.adTasks.add(new ConfigSyncTask());
        this.adTasks.add(new PositionCounter());
        this.adTasks.add(new AdSequenceCounter());
    }

    public void runAllTasksWithLoader(AdLoader adLoader) {
        // A null loader schedules nothing.
        if (adLoader == null) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
                return;
            }
            return;
        }
        for (AdRequestTask task : this.adTasks) {
            // Every task gets its own thread submission; the loop variable is effectively final,
            // so each lambda captures its own task.
            CommonCachedExecutors.runInThread(() -> runTaskWithLoader(task, adLoader));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void runAllTasks() {
        for (AdRequestTask task : this.adTasks) {
            CommonCachedExecutors.runInThread(() -> runTask(task));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void runTaskWithLoader(AdRequestTask task, AdLoader adLoader) {
        // The callback pairs the result with the same task's code; it can run on whatever thread
        // the task uses to report.
        task.executeWithLoader(adLoader, new AdRequestTask.Callback2() {
            @Override
            public void onResult(String str) {
                DeviceActivateManager.getInstance().requestPrejudgeForCode(task.getCode(), str);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    private void runTask(AdRequestTask task) {
        // Only sets the callback; calling runAllTasks again replaces any callback set earlier on
        // the same task.
        task.setCallback(new AdRequestTask.Callback2() {
            @Override
            public void onResult(String str) {
                DeviceActivateManager.getInstance().requestPrejudgeForCode(task.getCode(), str);
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Field initializers run before the constructor body, so the list already exists when the
     * constructor adds the tasks, even though it is declared below.
     */
    private final List<AdRequestTask> adTasks = new ArrayList<>();
}
