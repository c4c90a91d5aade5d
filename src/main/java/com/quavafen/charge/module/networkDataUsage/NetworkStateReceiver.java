/*
 * Relays system broadcasts to one callback. register builds a filter with a single
 * decoder-supplied action, keeps one shared receiver in a static field, puts the newest listener
 * on it and registers it with the given context. Each broadcast goes first to PushAutoTrackHelper
 * and then to the current listener, if one is set.
 */
package com.quavafen.charge.module.networkDataUsage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class NetworkStateReceiver extends BroadcastReceiver{
    /**
     * Shared by every register call, so only the listener from the most recent call is notified.
     */
    private static NetworkStateReceiver instance;

    private NetworkChangeListener listener;

    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

    public NetworkStateReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 注册
     */
    public static void register(Context context, NetworkChangeListener listener) {
        // 注册这个receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        if (instance == null) {
            instance = new NetworkStateReceiver(listener);
        } else {
            // Replacing the listener on the existing instance means earlier callers stop getting
            // notifications.
            instance.listener = listener;
        }
        context.registerReceiver(instance, intentFilter);
        if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (listener != null) {
            listener.onNetworkChanged();
        }
        if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
