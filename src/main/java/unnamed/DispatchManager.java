/*
 * Fans events out to a fixed pair of EventLogger handlers, an EventCounter followed by a
 * KeywordGate, and offers a lazily created shared instance. Logging and error calls reach every
 * handler in that order. queryResult asks the handlers in turn and stops at the first positive
 * count. notifyPayload routes settings to each handler by its concrete type: the counter gets the
 * hit limit and the time window, and the gate gets the threshold and the keyword list.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DispatchManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * manager to other threads.
     */
    private volatile static DispatchManager instance;
    private ArrayList<EventLogger> handlers;

    /**
     * The constructor is public, so a manager built directly has its own handlers, separate from
     * those of the shared instance.
     */
    public DispatchManager() {
        handlers = new ArrayList<>();
        handlers.add(new EventCounter());
        handlers.add(new KeywordGate());
    }

    public static DispatchManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (DispatchManager.class) {
                if (instance == null) {
                    instance = new DispatchManager();
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    public void notifyEvent(String category, String action, String label, int value, String extra) {
        for (EventLogger logger : handlers) {
            logger.logEvent(category, action, label, value, extra);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns the first count above zero. If EventCounter gives zero or less, KeywordGate answers;
     * if neither count is positive, the result is 0.
     */
    public int queryResult(String category, String action, String label, boolean extra, boolean ignoreCase) {
        for (EventLogger logger : handlers) {
            int result = logger.countEvents(category, action, label, extra, ignoreCase);
            if (result > 0) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return result;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    public void notifyAction(String category, String action, String label) {
        for (EventLogger logger : handlers) {
            logger.logError(category, action, label);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Handlers of any other type receive no configuration.
     */
    public void notifyPayload(int maxHits, int windowMinutes, int threshold, List<String> keywords) {
        for (EventLogger logger : handlers) {
            if (logger instanceof EventCounter) {
                ((EventCounter) logger).configure(maxHits, windowMinutes);
            } else if (logger instanceof KeywordGate) {
                ((KeywordGate) logger).configure(threshold, keywords);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void buildMessage(String prefix, String value) {
        String message = StringDecoder.decode("") + prefix;
        String brand = Build.BRAND;
        if (brand.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
