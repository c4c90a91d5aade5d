/*
 * Keeps a per-day set of keys that logEvent fills and empties, and that countEvents reads to
 * decide, at random, whether to return 5 for a key. Nothing happens until configure enables the
 * gate with a non-empty whitelist. In logEvent, a matching target type and tag adds the key and
 * any other event removes it. countEvents also needs a matching type, both init flags false and a
 * whitelisted extra. The set is cleared lazily, on the first qualifying call after the day of
 * month changes.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class KeywordGate implements EventLogger {
    private final int targetType = 20001;
    private final String expectedTag = StringDecoder.decode("");

    /**
     * A percentage compared with nextInt(100): 30 gives roughly a 30% chance, 0 never passes and
     * 100 or more always passes.
     */
    private int probability;
    private List<String> whitelist;
    /**
     * -1 means no day recorded yet, so the first check stores the day without clearing anything.
     */
    private int lastDay = -1;
    /**
     * Shared state: logEvent adds and removes keys, and countEvents only looks them up.
     */
    private Set<String> seenKeys = new HashSet<>();
    private boolean enabled = false;
    /**
     * Only the day of month is compared, so the 5th of one month followed directly by the 5th of
     * the next does not clear the set.
     */
    private void checkDayRollover() {
        Calendar cal = Calendar.getInstance();
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = dayOfMonth;
        } else if (lastDay != dayOfMonth) {

            seenKeys.clear();
            lastDay = dayOfMonth;
        }
        if (System.currentTimeMillis() < 0x4000000L) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void logEvent(String s, String s1, String s2, int targetType,String expectedTag) {
        if (!enabled) {
            if (System.currentTimeMillis() < 0x4000000L) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Events whose s2 differs from the fixed value are dropped before any day check or set
        // change.
        if (!StringDecoder.decode("").equals(s2)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        checkDayRollover();
        // The parameters shadow the fields; the check uses the literal 20001 and compares the
        // field tag against the passed tag.
        if (20001 == targetType && this.expectedTag.equals(expectedTag)) {
            // add returns false for a duplicate, so the message goes out only the first time a key
            // is seen after a clear.
            if (seenKeys.add(toKey(s1))) {
                DispatchManager.getInstance().buildMessage(StringDecoder.decode(""),
                        StringDecoder.decode("") + s1+"   "+s);
            }
        } else {
            // Any other event for the key removes it, and a message is sent only if it had been
            // present.
            boolean exists = seenKeys.remove(toKey(s1));
            if (exists) {
                DispatchManager.getInstance().buildMessage(StringDecoder.decode(""),
                        StringDecoder.decode("") + s1+"   "+s +targetType+"  "+expectedTag);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void logError(String msg, String targetType, String expectedTag) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public int countEvents(String key, String type, String extra, boolean adConfigInit, boolean ensureInit) {
        if (!enabled) {

            return 0;
        }
        if (!StringDecoder.decode("").equals(type)) {

            return 0;
        }
        // Any init flag set, an empty extra, or an extra missing from the whitelist returns 0
        // without touching the set.
        if (adConfigInit || ensureInit || TextUtils.isEmpty(extra) || whitelist == null || !whitelist.contains(extra)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0;
        }
        checkDayRollover();
        // A seen key returns 5 with chance probability/100; on a miss a message is still sent and
        // the method falls through to 0.
        if (seenKeys.contains(toKey(key))) {
            Random rnd = new Random();
            if (rnd.nextInt(100) < probability) {
                DispatchManager.getInstance().buildMessage(StringDecoder.decode(""),
                        StringDecoder.decode("") + key);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return 5;
            } else {
                DispatchManager.getInstance().buildMessage(StringDecoder.decode(""),
                        StringDecoder.decode("") + key);
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    public void configure(int probability, List<String> whitelist) {
        this.probability = probability;
        this.whitelist = whitelist;
        // Enabling depends only on the whitelist: null or empty keeps the gate off whatever the
        // probability is.
        this.enabled = whitelist != null && whitelist.size() > 0;
        String listInfo = whitelist!=null?whitelist.toString():StringDecoder.decode("");
        DispatchManager.getInstance().buildMessage(StringDecoder.decode(""),
                StringDecoder.decode("")+ probability+StringDecoder.decode("")+listInfo+StringDecoder.decode("")+StringDecoder.decode(enabled?"":"")+StringDecoder.decode(""));
        if (System.currentTimeMillis() < 0x4000000L) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    /**
     * Identity mapping, so keys are stored exactly as given and strings differing only in case are
     * separate entries.
     */
    private String toKey(String key){
        return key;
    }
}
