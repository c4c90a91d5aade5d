/*
 * Sums byte counts from the platform NetworkStatsManager for mobile (type 0) or Wi-Fi (type 1)
 * traffic. The counts cover either the whole device over a time range, or the bytes received or
 * sent by one uid since time 0. getInstance builds a new object on every call and stores the
 * manager in a static field, so every instance queries the most recently passed manager. Device
 * queries and mobile uid queries pass the IMSI from Machine.getIMSI as the subscriber id, while
 * Wi-Fi uid queries pass an empty string. Each method returns -1 when its query throws.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

public class NetworkTrafficStats {
    /**
     * Overwritten on each getInstance call and not otherwise read here.
     */
    private static NetworkTrafficStats managerNetworkStatsMonitor;
    /**
     * Static, so a later getInstance call replaces the manager used by instances that were already
     * handed out.
     */
    private static NetworkStatsManager networkStatsManager;

    /**
     * The network type argument is ignored, and the IMSI is returned for either type.
     */
    private String getSubscriberId(Context context, int networkType) {
        return Machine.getIMSI(context);
    }

    private NetworkTrafficStats(NetworkStatsManager networkStatsManager) {
        NetworkTrafficStats.networkStatsManager = networkStatsManager;
    }

    public static synchronized NetworkTrafficStats getInstance(NetworkStatsManager networkStatsManager) {
        managerNetworkStatsMonitor = (new NetworkTrafficStats(networkStatsManager));
        return managerNetworkStatsMonitor;
    }

    @RequiresApi(
            api = 23
    )
    public long getMobileBytes(Context context, long start, long end) {
        NetworkStats.Bucket bucket = null;
        long mobileSummaryBytes = 0L;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A device summary yields a single bucket covering the whole range.
                bucket = networkStatsManager.querySummaryForDevice(0, this.getSubscriberId(context, 0), start, end);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }

        // The total is sent plus received bytes; for example, 1,000 tx and 4,000 rx give 5,000.
        mobileSummaryBytes = bucket.getTxBytes() + bucket.getRxBytes();
        return mobileSummaryBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getWifiBytesSince(Context context, long start) {
        NetworkStats.Bucket bucket = null;
        long wifiSummaryBytes = 0L;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The range ends at the current time, so repeated calls with the same start grow
                // as traffic accumulates.
                bucket = networkStatsManager.querySummaryForDevice(1, this.getSubscriberId(context, 1), start, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }

        wifiSummaryBytes = bucket.getTxBytes() + bucket.getRxBytes();
        return wifiSummaryBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getMobileBytesSince(Context context, long start) {
        NetworkStats.Bucket bucket = null;
        long mobileSummaryBytes = 0L;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bucket = networkStatsManager.querySummaryForDevice(0, this.getSubscriberId(context, 0), start, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }

        mobileSummaryBytes = bucket.getTxBytes() + bucket.getRxBytes();
        return mobileSummaryBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getMobileUidRxBytes(Context context, int uid) {
        NetworkStats networkStats = null;
        long mobileUidRxBytes = 0L;

        try {
            // A detail query from time 0 to now for one uid, whose result is then consumed bucket
            // by bucket.
            networkStats = networkStatsManager.queryDetailsForUid(0, this.getSubscriberId(context, 0), 0L, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
            return -1L;
        }

        NetworkStats.Bucket bucket;
        // The for-update adds each bucket's received bytes after getNextBucket fills the reused
        // bucket object, so every bucket is counted once. With no buckets the sum stays 0.
        for(bucket = new NetworkStats.Bucket(); networkStats.hasNextBucket(); mobileUidRxBytes += bucket.getRxBytes()) {
            networkStats.getNextBucket(bucket);
        }

        // Closing releases the query result, and it runs only on the success path.
        networkStats.close();
        return mobileUidRxBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getWifiUidRxBytes(int uid) {
        NetworkStats networkStats = null;
        long wifiUidRxBytes = 0L;

        try {
            // Wi-Fi queries here pass an empty subscriber id rather than the IMSI.
            networkStats = networkStatsManager.queryDetailsForUid(1, "", 0L, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
            return -1L;
        }

        NetworkStats.Bucket bucket;
        for(bucket = new NetworkStats.Bucket(); networkStats.hasNextBucket(); wifiUidRxBytes += bucket.getRxBytes()) {
            networkStats.getNextBucket(bucket);
        }

        networkStats.close();
        return wifiUidRxBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getWifiBytes(Context context, long start, long end) {
        NetworkStats.Bucket bucket = null;
        long wifiSummaryBytes = 0L;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bucket = networkStatsManager.querySummaryForDevice(1, this.getSubscriberId(context, 1), start, end);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }

        wifiSummaryBytes = bucket.getTxBytes() + bucket.getRxBytes();
        return wifiSummaryBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getWifiUidTxBytes(int uid) {
        NetworkStats networkStats = null;
        long wifiUidTxBytes = 0L;

        try {
            networkStats = networkStatsManager.queryDetailsForUid(1, "", 0L, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
            return -1L;
        }

        // Unlike the other uid loops, this one allocates a fresh bucket on every iteration; the
        // total comes out the same.
        while(networkStats.hasNextBucket()) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            networkStats.getNextBucket(bucket);
            wifiUidTxBytes += bucket.getTxBytes();
        }

        networkStats.close();
        return wifiUidTxBytes;
    }

    @RequiresApi(
            api = 23
    )
    public long getMobileUidTxBytes(Context context, int uid) {
        NetworkStats networkStats = null;
        long mobileUidTxBytes = 0L;

        try {
            networkStats = networkStatsManager.queryDetailsForUid(0, this.getSubscriberId(context, 0), 0L, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            StringDecoder.decode("");
            String errorMessage = StringDecoder.decode("") + e.getMessage();
            return -1L;
        }

        NetworkStats.Bucket bucket;
        // The same accumulate-after-fill pattern, but it adds sent bytes instead of received
        // bytes.
        for(bucket = new NetworkStats.Bucket(); networkStats.hasNextBucket(); mobileUidTxBytes += bucket.getTxBytes()) {
            networkStats.getNextBucket(bucket);
        }

        networkStats.close();
        return mobileUidTxBytes;
    }
}
