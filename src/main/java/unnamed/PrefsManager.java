/*
 * Keeps one process-wide instance that hands out AlarmScheduler objects by tag. Each scheduler is
 * created once, from the application context and a name joining the package name, a separator and
 * the tag, then reused from a map guarded by its own lock. A null tag returns null and is never
 * cached.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class PrefsManager {

    private static final String separator = StringDecoder.decode("");
    private static PrefsManager instance = null;

    private Context appContext;
    private HashMap<String, AlarmScheduler> cache = new HashMap<String, AlarmScheduler>();

    private PrefsManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        appContext = applicationContext != null ? applicationContext : context;
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public AlarmScheduler getCache(String tag) {
        if (tag == null) {
            return null;
        }
        synchronized (cache) {
            AlarmScheduler ret = cache.get(tag);
            if (null == ret) {
                ret = new AlarmScheduler(appContext, appContext.getPackageName() + separator + tag);
                cache.put(tag, ret);
            }
            return ret;
        }
    }

}
