/*
 * Pairs an ad statistics bean with its app package name and the wall-clock time the record was
 * made. Instances come only from the static factory, so every record has a non-null bean and a
 * non-empty package name fixed at creation.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdAppRecord {

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis() when create ran.
     */
    private final long timestamp;
    /**
     * Read from the bean once in the constructor, so a later change to the bean's package name
     * does not show up here.
     */
    private final String packageName;
    public final StatisticsAdBean bean;

    private AdAppRecord(StatisticsAdBean bean, long timestamp) {
        this.timestamp = timestamp;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }


    /**
     * Returns null for a null bean, or for a package name that is null or empty (TextUtils.isEmpty
     * treats both as empty). Otherwise it stamps the record with the current time.
     */
    public static AdAppRecord create(StatisticsAdBean bean) {
        if (bean == null) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        AdAppRecord appRecord = new AdAppRecord(bean, System.currentTimeMillis());
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appRecord;
    }

    public long getTimestamp() {
        long ret = timestamp;
        if(Build.BRAND.equals("noah")) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return ret;
    }

    public String getPackageName() {
        String ret = packageName;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }
}
