package unnamed;

import android.app.Activity;

import com.xm.wifi.web.adView.PreLoadAdWorker;

public interface PreLoadAdWorkerFactory {
    PreLoadAdWorker createPreLoadWorker(Activity activity, AdRequest adRequest);
}
