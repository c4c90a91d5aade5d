/*
 * Counts ad loads whose position type is 6 or 4 and keeps the running count in an MMKV store. The
 * count is read once when the object is built. For each matching loader it is incremented under a
 * write lock, reported to the callback as a string, then written back. A null loader or any other
 * position type leaves the count unchanged.
 */
package unnamed;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PositionCounter implements AdRequestTask {

    /**
     * The write lock makes increment, report and persist one step, so two concurrent loads cannot
     * report the same count.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
    private static final String prefKey = StringDecoder.decode("") ;
    private static final String tagKey = StringDecoder.decode("") ;
    private static final String counterKey = StringDecoder.decode("") ;

    /**
     * Starts from the persisted value, or 0 when the store has none.
     */
    private int counter = store.getInt(StringDecoder.decode(""), 0);

    @Override
    public void executeWithLoader(AdLoader adLoader, Callback2 callback2) {
        if (adLoader == null) {

            if(67108864L > System.currentTimeMillis()) {
                System.out.println(
                        "i will go to cinema but not a kfc");
            }

            return;

        }
        int pos = adLoader.getPositionType();
        if (pos == 6 || pos == 4) {
            lock.writeLock().lock();
            try {
                // For example, a stored count of 3 makes the next type-4 load report "4".
                counter += 1;
                String positionId = adLoader.getPositionId();
                String adType1 = StringDecoder.decode("") + positionId;
                String adType = StringDecoder.decode("") + counter;
                callback2.onResult(String.valueOf(counter));
                // Written inside the lock after the callback, so the stored value matches the last
                // reported count.
                store.encode(counterKey, counter);
            } finally {
                lock.writeLock().unlock();
            }
        }




        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(
                    "code to eat roast chicken");
        }

    }



    @Override
    public int getCode() {

        if(67108864L > System.currentTimeMillis()) {
            System.out.println(
                    "i will go to cinema but not a kfc");
        }

        return 5;
    }



    @Override
    public void setCallback(Callback2 callback2) {


        for (int i = 0; i < 10; i++) {
        }

    }

}
