/*
 * Holds one process-wide instance that keeps the application context, a Random made at
 * construction and a listener that callers set with setDataUsageListener.
 */
package unnamed;

import android.content.Context;

import com.quavafen.charge.module.networkDataUsage.NetworkUsageListener;

import java.util.Random;

/**
 * 网络使用情况管理
 *
 */
public class DataUsageManager {

    private static DataUsageManager instance;

    private NetworkUsageListener dataUsageListener;

    private Context appContext;

    private Random random;


    private DataUsageManager(Context context) {
        // Keeps the application context, not the one passed in, so an activity given to
        // getInstance is not held for the life of the singleton.
        appContext = context.getApplicationContext();
        random = new Random();
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from building two instances. Later calls ignore their context
     * argument.
     */
    public static DataUsageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataUsageManager.class) {
                if (instance == null) {
                    instance = new DataUsageManager(context);
                }
            }
        }
        return instance;
    }

    public void setDataUsageListener(NetworkUsageListener listener) {
        this.dataUsageListener = listener;
    }
}
