/*
 * Keeps a persistent counter in an MMKV store and, on each setCallback call, increments it and
 * hands the new value to the callback as a string. This happens only while the current time is
 * within one day of the user's attribution time. The count is loaded once in the constructor and
 * saved after every increment, under a write lock.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdSequenceCounter implements AdStrategy {

    private static final String KEY_A = StringDecoder.decode("");
    private static final String KEY_B = StringDecoder.decode("");
    private static final String SEQUENCE_KEY = StringDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    /**
     * In-memory copy of the count. It changes only under the write lock; a stored 0 makes the
     * first call report "1".
     */
    private int counter;

    public AdSequenceCounter() {
        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        counter = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void setCallback(Callback2 callback2) {
        IUserService service = ModuleService.getService(IUserService.class);
        // With no user service the time check is skipped and counting goes on.
        if (service != null) {
            long time = service.getUserAttributionTime();
            // Only counts within one day of the user's attribution time
            if (System.currentTimeMillis() - time > 24 * 3600 * 1000) {
                StringDecoder.decode("");
                return;
            }
        }
        // The write lock makes increment, callback and save one step, so concurrent callers never
        // report the same value.
        lock.writeLock().lock();
        try {
            counter += 1;
            String sequence = StringDecoder.decode("") + counter;
            callback2.onResult(String.valueOf(counter));
            // This save runs after the callback, so a callback that throws leaves the new value in
            // memory but unsaved.
            store.encode(SEQUENCE_KEY, counter);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void executeWithLoader(AdLoader loader, Callback2 revenueAdItemMap) {

    }

    @Override
    public int getCode() {
        return 10030;
    }
}
