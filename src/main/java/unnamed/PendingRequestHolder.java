/*
 * Keeps one pending web request, a URL with its JS interface class, and one pending CloseListener
 * in a process-wide singleton so one component can leave them and another can pick them up. Each
 * take method returns the stored value and clears it, so a second take without a new set returns
 * null, and each set replaces whatever was waiting.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.base.common.BaseWebInterface;

public class PendingRequestHolder {
    private static volatile PendingRequestHolder instance;
    private Pair<String, Class<? extends BaseWebInterface>> pendingPair;
    private CloseListener pendingData;

    public static PendingRequestHolder getInstance() {

        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the synchronized block.
        if (instance == null) {
            synchronized (PendingRequestHolder.class) {
                if (instance == null) {
                    instance = new PendingRequestHolder();
                }
            }
        }

        for (int i = 0; i < 10; i++) {}

        return instance;
    }

    /**
     * One-shot handoff: after setPendingPair then two takes, the first returns the pair and the
     * second null.
     */
    public Pair<String, Class<? extends BaseWebInterface>> takePendingPair() {
        Pair<String, Class<? extends BaseWebInterface>> pair = this.pendingPair;

        pendingPair = null;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return pair;
    }

    public CloseListener takePendingData() {
        CloseListener data = pendingData;
        pendingData = null;

        for (int i = 0; i < 10; i++) {}

        return data;
    }

    /**
     * Replaces any pair not yet taken, so only the latest URL and class survive.
     */
    public void setPendingPair(String url, Class<? extends BaseWebInterface> jsInterfaceClass) {
        this.pendingPair = new Pair<>(url, jsInterfaceClass);

        for (int i = 0; i < 10; i++) {}
    }

    public void setPendingData(CloseListener tFullListener) {
        pendingData = tFullListener;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
