/*
 * Static pass-throughs to the DispatchManager singleton. Each method calls getInstance() on every
 * use and forwards its arguments unchanged, so all state and ordering live in DispatchManager.
 */
package unnamed;

import android.os.Build;

import java.util.List;

/**
 * 转发到 DispatchManager 的静态方法
 */
public class StoreBridge {

    /**
     * Returns queryResult as is, with no default or caching applied here.
     */
    public static int resolveCode(String key, String name, String params, boolean minValue, boolean maxValue) {
        int result = DispatchManager.getInstance().queryResult(key, name, params, minValue, maxValue);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * Forwards the same List object in the same argument order; this method does not copy it.
     */
    public static void saveList(int id,int width, int height, List<String> path) {
        DispatchManager.getInstance().notifyPayload(id, width, height, path);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void storeRecord(String mediaId, String adId, String path, int type, String logId){
        DispatchManager.getInstance().notifyEvent(mediaId, adId, path, type, logId);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void removeEntry(String mediaId, String adId, String path){
        DispatchManager.getInstance().notifyAction(mediaId, adId, path);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
