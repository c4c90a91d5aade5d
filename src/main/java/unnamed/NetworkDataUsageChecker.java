/*
 * Keeps one instance that works out the current connection kind and, for a matching tag, the
 * mobile data left in the current billing cycle, which it reports through a ReportCallback. start
 * runs prepare, registers a data-usage listener, refreshes once and then registers a network-state
 * receiver that refreshes again on each change. On Wi-Fi with API 26 or later, a missing
 * permission opens a guide screen, with only one guide at a time because of permissionRequesting.
 * requestUsagePermission is a separate entry point: it runs a Task when the permission is held, or
 * runs the task and then start after a full grant. The data left is derived from a stored plan
 * size, a refresh day, an optional manual correction and the bytes NetworkTrafficStats counts
 * since the cycle began.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.permissionx.guolindev.PermissionX;
import com.quavafen.charge.module.networkDataUsage.NetworkStateReceiver;
import com.quavafen.charge.module.networkDataUsage.NetworkUsageListener;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.NetworkNameUtils;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.tool.utils.PreferenceReader;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class NetworkDataUsageChecker {

    private static NetworkDataUsageChecker instance;

    private Context appContext;
    private final String usageTagText = StringDecoder.decode("");
    private final String usageSummaryText = StringDecoder.decode("");
    /**
     * True while a permission guide is open. It stops the refreshes triggered by network changes
     * from opening a second guide. It is cleared in onPermissionResult or when PermissionUtils2
     * refuses the request.
     */
    private boolean permissionRequesting;
    private ReportCallback usageListener;

    private NetworkDataUsageChecker(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public static NetworkDataUsageChecker getInstance(Context appContext) {
        if (instance == null) {
            synchronized (NetworkDataUsageChecker.class) {
                if (instance == null) {
                    instance = new NetworkDataUsageChecker(appContext);
                }
            }
        }
        return instance;
    }

    private void refreshNetworkUsage(FragmentActivity activity) {
        String tag = StringDecoder.decode("");
        String usagePrefix = "";
        // A one-element array so that the permission callback lambda can write the network name
        // later. In the call that opens the guide, the value is still empty when the report is
        // sent.
        final String[] networkType = {""};

        // When disconnected, the tag keeps its initial value and the network type stays empty.
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                tag = StringDecoder.decode("");

                // 缺少权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && (ContextCompat.checkSelfPermission(appContext, StringDecoder.decode(""))
                        != PackageManager.PERMISSION_GRANTED)) {
                    if (permissionRequesting) {
                        // Returns before reporting, so a refresh during an open guide sends
                        // nothing to the listener.
                        return;
                    }
                    permissionRequesting = true;
                    // 请求权限
                    if (PermissionUtils2.canRequest(StringDecoder.decode(""))) {
                        PermissionGuideActivity.start(activity, StringDecoder.decode(""),
                                (allGranted, grantedList, deniedList) -> onPermissionResult(networkType, allGranted, grantedList, deniedList),
                                StringDecoder.decode(""));
                    } else {
                        // PermissionUtils2 declined another request, so the flag is cleared at
                        // once and only a toast is shown.
                        permissionRequesting = false;
                        ToastUtils2.showToast(CommonApp.getInstance().getContext(),
                                StringDecoder.decode(""));
                    }
                } else {
                    networkType[0] = NetworkNameUtils.getNetworkName(appContext);
                }
            } else {
                tag = StringDecoder.decode("");

                // On a non-Wi-Fi connection the name comes from the NetworkUtils type enum, and no
                // permission is needed.
                networkType[0] = NetworkUtils.getNetworkType().name();
            }
        }
        // Without a listener, the only effects of a refresh are the permission handling above.
        if (usageListener != null) {
            if (tag.contains(StringDecoder.decode(""))) {
                float totalUsage = PreferenceReader.getFloat(StringDecoder.decode(""), 0f);
                int refreshDate = PreferenceReader.getInt(StringDecoder.decode(""), 0);
                // Only days 1 to 31 count as a set refresh day. The default of 0 falls through to
                // the fixed text below.
                if (refreshDate > 0 && refreshDate < 32) {
                    Calendar calendar = Calendar.getInstance();
                    // 获取当前日
                    int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    // 设置流量的刷新日
                    calendar.set(Calendar.DAY_OF_MONTH, refreshDate);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    // 设置的日大于当前天, 重置为上个月
                    if (currentDayOfMonth < refreshDate) {
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    }
                    long appTimeS = calendar.getTimeInMillis();
                    long totalUsageByte;
                    // Before API 23 there is no per-period count, so counted usage is taken as 0
                    // bytes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkTrafficStats mStats = NetworkTrafficStats.getInstance(Machine.getSystemService(appContext, StringDecoder.decode(""), NetworkStatsManager.class));
                        // 计算从刷新日起的移动流量
                        totalUsageByte = mStats.getMobileBytesSince(appContext, appTimeS);
                    } else {
                        totalUsageByte = 0;
                    }
                    float usedUsage;
                    float manualInputLeftUsage = PreferenceReader.getFloat(StringDecoder.decode(""), 0f);
                    // The correction applies only when the stored manual value is non-zero. A
                    // saved amount in gigabytes is then converted to bytes and subtracted as well.
                    if (manualInputLeftUsage != 0) {
                        // 获取手动修正的流量
                        usedUsage = PreferenceReader.getSavedFloat(StringDecoder.decode("")) * (1024f * 1024 * 1024);
                    } else {
                        usedUsage = 0;
                    }
                    //剩余使用流量
                    long leftUsagesByte = (long) (new BigDecimal(1024f * 1024 * 1024 * totalUsage).longValue() - totalUsageByte - usedUsage);
                    // A negative value means the plan is overrun. The absolute value is formatted,
                    // and a marker replaces the empty prefix.
                    boolean overdrawn = leftUsagesByte < 0;
                    // The first two elements returned, value then unit, are joined into the
                    // reported text.
                    String[] metrics = SizeFormatter.formatSize(Math.abs(leftUsagesByte), 1);
                    //是否超过
                    long totalUsageMonthByte = new BigDecimal(1024f * 1024 * 1024 * PreferenceReader.getFloat(StringDecoder.decode(""), 0f)).longValue();
                    boolean usageExceeded = leftUsagesByte < totalUsageMonthByte;
                    usageListener.onReport(tag, networkType[0],
                            (overdrawn ? StringDecoder.decode("") : usagePrefix) + metrics[0] + metrics[1], usageExceeded);
                } else {
                    // No valid refresh day, so a fixed text is reported with the flag false.
                    usageListener.onReport(tag, networkType[0], StringDecoder.decode(""), false);
                }
            } else {
                // Tags that do not match get empty text, so usage figures are only computed for
                // the matching connection kind.
                usageListener.onReport(tag, networkType[0], "", false);
            }
        }
    }


    /**
     * Runs whether or not the permission was granted. It records the request, stores the network
     * name in the shared array and releases the guard, but it does not send a new report.
     */
    private void onPermissionResult(String[] networkType, boolean allGranted, List grantedList, List deniedList) {
        PermissionUtils2.recordRequest(StringDecoder.decode(""));
        networkType[0] = NetworkNameUtils.getNetworkName(appContext);
        permissionRequesting = false;

    }

    private void registerUsageReceiver(FragmentActivity activity) {
        DataUsageManager.getInstance(appContext).setDataUsageListener(new NetworkUsageListener() {

        });
    }

    private void prepare() {
    }

    private void startMonitoring(FragmentActivity activity) {
        // Reports once immediately, then relies on the network-state receiver for later refreshes.
        refreshNetworkUsage(activity);
        // 网络状态变化时立即刷新
        NetworkStateReceiver.register(appContext, () -> refreshUsage(activity));
    }

    /**
     * Only a full grant runs the task and then start. A partial or denied result just records the
     * request.
     */
    private void onPermissionGranted(Task task, FragmentActivity activity, boolean allGranted, List grantedList, List deniedList) {
        PermissionUtils2.recordRequest(StringDecoder.decode(""));
        if (allGranted) {
            task.execute();
            start(activity);
        }
    }

    private void refreshUsage(FragmentActivity activity) {
        refreshNetworkUsage(activity);
    }

    public void start(FragmentActivity activity) {
        prepare();
        registerUsageReceiver(activity);
        startMonitoring(activity);
    }

    public void requestUsagePermission(FragmentActivity activity, Task task) {
        // The grant check uses the top activity, not the activity passed in. When the permission
        // is already held, the task runs but start is not called from here.
        if (PermissionX.isGranted(ActivityUtils.getTopActivity(), StringDecoder.decode(""))) {
            task.execute();
        } else if (PermissionUtils2.canRequest(StringDecoder.decode(""))) {
            PermissionGuideActivity.start(activity, StringDecoder.decode(""),
                    (allGranted, grantedList, deniedList) -> onPermissionGranted(task, activity, allGranted, grantedList, deniedList),
                    StringDecoder.decode(""));
        } else {
            // Reached when PermissionUtils2 refuses another request. The user only sees a toast,
            // and the task never runs.
            permissionRequesting = false;
            ToastUtils2.showToast(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
        }
    }
}
