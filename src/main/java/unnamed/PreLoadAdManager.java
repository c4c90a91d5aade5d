/*
 * Lazily created singleton that hands out preload ad workers through a factory that is fixed once
 * when the class loads.
 */
package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public class PreLoadAdManager {

    private static PreLoadAdManager instance;
    private static final PreLoadAdWorkerFactory factory;

    static {
        // One factory is created at class load and shared by every createWorker call.
        factory = new PreLoadWorkerFactory();
    }

    public static PreLoadAdManager getInstance() {
        if (instance == null) {
            instance = new PreLoadAdManager();
        }
        return instance;
    }

    public PreLoadAdWorker createWorker(Activity activity, AdRequest adRequest) {
        return factory.createPreLoadWorker(activity, adRequest);
    }

}
