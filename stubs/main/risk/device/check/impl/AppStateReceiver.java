/*
 * Stand-in for the device-check risk library (not served): the receiver the app registers for network
 * changes; the risk service is not reachable, so it only keeps the last action it saw.
 */
package risk.device.check.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppStateReceiver extends BroadcastReceiver {

    public final Application application;
    private String lastAction;

    public AppStateReceiver(Application application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent != null ? intent.getAction() : null;
    }
}
