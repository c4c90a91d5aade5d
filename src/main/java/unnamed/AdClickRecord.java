/*
 * Holds one ad click (the app package, the click time in epoch milliseconds, and a title) and
 * decides whether that click is still within a three-day window. Gson maps the two annotated
 * fields to the JSON keys "adAppPackageName" and "clickTime", while title keeps its own field
 * name.
 */
package unnamed;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.obraren.step_obraren.StringDecoder;

public class AdClickRecord {

    @SerializedName("adAppPackageName")
    private String appPackageName;
    @SerializedName("clickTime")
    private long clickTime;
    private String title;

    /**
     * True once three days have passed since the click.
     */
    public boolean isExpired() {
        // The window is 3*24*3600*1000L = 259,200,000 ms. Because the test is >=, a click exactly
        // that old already counts as expired. A clickTime left at 0 is always expired, since the
        // current time is far past the window.
        boolean result = System.currentTimeMillis() - clickTime >= 3 * 24 * 3600 * 1000L;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return result;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
        for (int i = 0; i < 10; i++) {
        }
    }

    public String getTitle() {
        int floorDiv = Math.floorDiv(12, 10);
        if (floorDiv < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String toString() {
        // Builds the text from decoded literal prefixes, then the package name followed by a
        // single quote, then the click time, and closes with a brace; the title is not included.
        return StringDecoder.decode("") +
                appPackageName + '\'' +
                StringDecoder.decode("") +
                clickTime +
                '}';
    }
}
