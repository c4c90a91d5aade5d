/*
 * Singleton that hands events to a StatCacheNetController and flushes it when the last started
 * activity stops. getInstance creates the single instance with double-checked locking. attach must
 * run before reportEvent, because reportEvent reads the filter that attach stores. attach also
 * registers an application lifecycle callback that counts started activities and triggers the
 * flush.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.support.SceneUploadFilter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Passes event data to a caching network controller and flushes it when
 * the app goes to the background.
 */
public final class StatisticsCacheManager implements EventReporter {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile StatisticsCacheManager instance;

    /**
     * Only the context from the first call builds the controller; contexts passed on later calls
     * are ignored.
     */
    public static StatisticsCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsCacheManager.class) {
                if (instance == null) {
                    instance = new StatisticsCacheManager(context);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    private final EventReporter delegate;

    /**
     * Null until attach runs; reportEvent dereferences it, so calling it before attach throws.
     */
    private SceneUploadFilter cacheFilter;

    private StatisticsCacheManager(Context context) {
        this.delegate = new StatCacheNetController(context);
    }

    @Override
    public void flush() {
        this.delegate.flush();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Each call stores the filter and registers one more lifecycle callback. Two calls would give
     * two counters and two flushes each time the app goes to the background.
     */
    public void attach(SceneUploadFilter sceneUploadFilter) {
        this.cacheFilter = sceneUploadFilter;
        ModuleService.getService(IModuleSceneAdService.class).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started minus stopped activities, beginning at zero. If the callback is registered
            // while an activity is already started, that activity's stop drives the count to -1,
            // which still counts as background.
            private int startedCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                this.startedCount++;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                this.startedCount--;
                // The count is decremented before the check, so the last stop sees zero.
                flushOnBackground();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            private void flushOnBackground() {
                // Example: with two activities started the count is 2. Stopping one leaves 1 and
                // no flush; stopping the other leaves 0 and flushes.
                if (this.startedCount <= 0) {
                    StatisticsCacheManager.this.flush();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
    }

    @Override
    public void reportEvent(String type, JSONObject json) {
        if (!this.cacheFilter.accept(type, json)) {
            this.delegate.reportEvent(type, json);
        } else {
            StringDecoder.decode("");
            String logMsg = StringDecoder.decode("") + type + StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {}
    }
}
