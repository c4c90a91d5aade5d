/*
 * Reads the name of the current network, choosing the API by platform level. On API 27 it takes
 * the active network's extra info from ConnectivityManager, and on every other level the SSID from
 * WifiManager's connection info. Both paths strip a decoder-supplied substring, except below
 * KitKat, where the raw SSID is returned. Any exception, or a disconnected network on API 27,
 * falls back to the initial decoded default.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

public class NetworkNameUtils {

    /**
     * 获取当前连接网络的名称
     */
    public static String getNetworkName(Context context) {
        // This default is returned on every path that does not find a name.
        String networkSSID = StringDecoder.decode("");
        try {
            // Above O and below P leaves only O_MR1, so the inner check always holds here. API 26
            // itself takes the WifiManager branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    ConnectivityManager connManager = Machine.getSystemService(context.getApplicationContext(), StringDecoder.decode(""), ConnectivityManager.class);
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                    // A null networkInfo throws here, and the catch returns the default.
                    if (networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                        networkSSID = networkInfo.getExtraInfo().replace(StringDecoder.decode(""), "");
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("i am a java");
                        }
                        return networkSSID;
                    }
                }

            } else {
                WifiManager wifiManager = Machine.getSystemService(context.getApplicationContext(), StringDecoder.decode(""), WifiManager.class);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                // Below KitKat the SSID is returned as reported, without stripping.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    networkSSID = wifiInfo.getSSID();
                    if(Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                    return networkSSID;
                } else {
                    networkSSID = wifiInfo.getSSID().replace(StringDecoder.decode(""), "");
                    if (Build.BRAND.equals("")){
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    return networkSSID;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return networkSSID;
    }
}
