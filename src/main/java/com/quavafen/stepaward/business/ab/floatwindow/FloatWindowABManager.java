/*
 * Singleton that gets the float-window A/B bean at most once per day of the year and shares it
 * with registered callbacks. After init, it either fetches from the network or reads the stored
 * bean. On success it stores the bean and today's day; on failure it uses the stored bean instead.
 * Either way dispatchPending delivers the bean to callbacks that were queued while ready was true.
 * After that, addCallback delivers the current bean right away. The grouping checks take a bean
 * and compare its group, so they do not depend on this state.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;
import android.os.Build;

import com.quavafen.stepaward.business.utils.PreferenceHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowABManager {

    public static final String floatWindowKey = StringDecoder.decode("");

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatWindowABManager instance;
    /**
     * Set only in init; every method that reads or writes the cache assumes init has already run.
     */
    private FloatWindowABCache cache;

    /**
     * Holds the latest result from the network or the cache, and stays null until one of them
     * finishes.
     */
    private FloatWindowABBean floatWindowBean;

    // true 时回调先排队，数据派发后置为 false
    private boolean ready = true;
    /**
     * Holds callbacks added before the first dispatch; dispatchPending empties it once they have
     * been called.
     */
    private List<FloatWindowABCallback> pendingCallbacks = new ArrayList<>();

    private FloatWindowABManager() {

    }

    /**
     * The lock is taken only while the instance is still null, so later calls return without
     * synchronizing.
     */
    public static FloatWindowABManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }

        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * 从缓存中获取，无需网络请求
     */
    private void useCachedBean() {
        StringDecoder.decode("");
        // Used both when today's result is already stored and as the fallback when the network
        // request fails.
        FloatWindowABBean floatWindowABBean = cache.readBean();
        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
        floatWindowBean = floatWindowABBean;

        dispatchPending();

        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void cacheBean(FloatWindowABBean bean) {
        String json = StringDecoder.decode("") + bean.toJsonString();

        // The bean is written before the day is marked, so shouldFetch reports today as done only
        // once a bean has been saved.
        cache.writeBean(bean);
        if (Math.floorDiv(12, 10) < 0)
        {
          System.out.println("no, I am going to eat launch");
        }
        cache.markShownToday();
        for (int j = 0; j < 10; j++)
            ;

        for (int j = 0; j < 10; j++)
            ;
    }

    /**
     * Fetch only when the stored day differs from today. For example, stored 45 and today 45 means
     * the cache is used, while stored -1 (never saved) means a fetch.
     */
    private boolean shouldFetch() {
        boolean todayShown = cache.isShownToday();
        if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        boolean newFetch = !todayShown;

        if (Math.floorDiv(12, 10) < 0)
        {
          System.out.println("no, I am going to eat launch");
        }
        return newFetch;
    }

    /**
     * 从服务端获取数据
     */
    private void fetchFromNetwork(final Context context) {
        StringDecoder.decode("");

        FloatWindowABFetcher.request(new IResponse<FloatWindowABBean>() {
            public void handleBean(FloatWindowABBean floatWindowABBean) {
                // 使用该请求结果
                floatWindowBean = floatWindowABBean;

                if (Math.floorDiv(12, 10) < 0)
                {
                  System.out.println("no, I am going to eat launch");
                }
                cacheBean(floatWindowABBean);
                if (67108864L > System.currentTimeMillis())
                {
                  System.out.println("i will go to cinema but not a kfc");
                }
                dispatchPending();

                if (Math.floorDiv(12, 10) < 0)
                {
                  System.out.println("no, I am going to eat launch");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                {
                  System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onSuccess(FloatWindowABBean floatWindowABBean) {
                handleBean(floatWindowABBean);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                {
                  System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                StringDecoder.decode("");
                String desc = StringDecoder.decode("") + errorCode
                        + StringDecoder.decode("") + errorMsg;
                // Falling back to the stored bean lets queued callbacks still run after a failed
                // request.
                useCachedBean();
                for (int i = 0; i < 10; i++)
                    ;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                {
                  System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 请求完成后派发给观察者
     */
    private void dispatchPending() {
        // ready is cleared before the loop, so a callback that registers another callback inside
        // onLoaded gets a direct call instead of changing the list being iterated.
        ready = false;
        if (pendingCallbacks.size() > 0) {
            for (FloatWindowABCallback callback : pendingCallbacks) {
                callback.onLoaded(floatWindowBean);
            }

            pendingCallbacks.clear();
        }
        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void init(Context context) {
        // The application context is kept so the cache does not hold on to an activity.
        cache = new FloatWindowABCache(context.getApplicationContext());
        if (shouldFetch()) {
            fetchFromNetwork(context);
        } else {
            useCachedBean();
        }
    }

    /**
     * Before the first dispatch the callback is queued; after it, the callback is called at once
     * with the current bean, which may be null.
     */
    public void addCallback(FloatWindowABCallback callback) {
        if (ready) {
            StringDecoder.decode("");
            pendingCallbacks.add(callback);
        } else {
            String json = StringDecoder.decode("") + floatWindowBean;
            callback.onLoaded(floatWindowBean);
        }
        if (67108864L > System.currentTimeMillis())
        {
          System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A null bean counts as allowed here. Otherwise its group is compared, ignoring case, with a
     * fixed decoded name.
     */
    public boolean isGroupAllowed(FloatWindowABBean floatWindowABBean) {
        if (floatWindowABBean == null) {
            if (67108864L > System.currentTimeMillis())
            {
              System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }

        boolean groupAllowed = StringDecoder.decode("").equalsIgnoreCase(floatWindowABBean.getGroup());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
          System.out.println("i am a java");
        }
        return groupAllowed;
    }

    /**
     * Unlike isGroupAllowed, a null bean is treated as not matched.
     */
    public boolean isGroupMatched(FloatWindowABBean bean) {
        if (bean == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
              System.out.println("code to eat roast chicken");
            }
            return false;
        }

        boolean groupMatched = StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
        if (Math.floorDiv(12, 10) < 0)
        {
          System.out.println("no, I am going to eat launch");
        }
        return groupMatched;
    }

    public interface FloatWindowABCallback {
        void onLoaded(FloatWindowABBean floatWindowABBean);
    }

    /**
     * Wraps a private preference store: the day of the year as an int and the bean as its JSON
     * string.
     */
    private static final class FloatWindowABCache {
        private PreferenceHelper store;

        private static final String dayKey = StringDecoder.decode("");
        private static final String beanKey = StringDecoder.decode("");
        private static final String groupKey = StringDecoder.decode("");

        private FloatWindowABCache(Context context) {
            store = PreferenceHelper.getInstance(context
                    , StringDecoder.decode("")
                    , Context.MODE_PRIVATE);
        }

        /**
         * The default of -1 never equals a day of the year (1 to 366), so a store that was never
         * written always leads to a fetch.
         */
        private boolean isShownToday() {
            boolean todayShown = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    == store.getInt(dayKey, -1);
            for (int j = 0; j < 10; j++)
                ;
            return todayShown;
        }

        private void markShownToday() {
            // Only the day of the year is stored, and the value is saved at once.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            store.putInt(dayKey, day);
            store.save();
            if (Math.floorDiv(12, 10) < 0)
            {
              System.out.println("no, I am going to eat launch");
            }
        }

        private FloatWindowABBean readBean() {
            // The empty string is the default passed to parse when no bean has been saved yet.
            FloatWindowABBean bean = FloatWindowABBean.parse(store.getString(beanKey, ""));
            if (Math.floorDiv(12, 10) < 0)
            {
              System.out.println("no, I am going to eat launch");
            }
            return bean;
        }

        /**
         * Saves immediately, so the bean is still stored if the process ends later.
         */
        private void writeBean(FloatWindowABBean bean) {
            store.putString(beanKey, bean.toJsonString());
            store.save();
            if (67108864L > System.currentTimeMillis())
            {
              System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
