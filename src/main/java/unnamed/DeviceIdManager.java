/*
 * Keeps a device identifier from the SmAntiFraud SDK in memory and in MMKV storage, and hands out
 * the cached value without blocking. The constructor loads the last stored value. init configures
 * and starts the SDK, registers a callback that updates the cache, and arms background refreshing.
 * After init, getDeviceId may start one background fetch at a time, but not before 2000 ms have
 * passed since init, and not once a fetch has produced a valid id. Ids that fail validation never
 * overwrite the cached or stored value.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class DeviceIdManager {

    // 设备ID的存储key
    private static final String deviceIdKey = StringDecoder.decode("");
    private static final String organization = StringDecoder.decode("");
    private static final String publicKey = StringDecoder.decode("");

    // 内存缓存，volatile保证可见性
    private volatile String cachedDeviceId = "";

    // init()调用时的时间戳，用于限频
    private long lastRefreshTime;
    // 两次刷新的最小间隔（毫秒）
    private static final long minRefreshInterval = 2000;

    // 防并发更新标记
    private volatile boolean fetchInProgress = false;
    // init()调用后标记为true，之后getDeviceId()会按需触发刷新
    private boolean refreshPending = false;
    // 是否已获取到通过校验的设备ID
    private volatile boolean deviceIdValid = false;

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DeviceIdManager instance;

    /**
     * 构造时从本地存储读取上次保存的设备ID
     */
    public DeviceIdManager() {
        // With nothing stored yet this is an empty string, and getDeviceId returns "" until a
        // fetch or the SDK callback delivers a valid id.
        cachedDeviceId = MmkvHelper.getMmkv(StringDecoder.decode(""))
                .getString(StringDecoder.decode(""), "");
    }

    public static DeviceIdManager getInstance() {
        // 双重检查锁定
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                // The second check inside the lock stops two threads that both saw null outside it
                // from each creating an instance.
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 满足以下全部条件时，在后台线程获取设备ID：
     *  1、距init()调用已超过最小间隔
     *  2、当前没有正在进行的获取
     *  3、尚未获取到有效的设备ID
     */
    private void refreshIfDue() {
        // 是否在刷新间隔内，只有大于指定时间间隔2000ms，才进行刷新操作
        if (SystemClock.elapsedRealtime() - lastRefreshTime < minRefreshInterval) {
            // lastRefreshTime is set only in init, so this is a one-time delay after init rather
            // than a gap between refreshes. For example, if init ran at 10000 ms elapsed, a call
            // at 11500 returns here, and calls from 12000 on may continue.
            return;
        }
        // 防并发，已经有fetchDeviceId执行，则不执行
        if (fetchInProgress) {
            return;
        }
        // deviceId获取成功，则不执行
        if (deviceIdValid) {
            // Once a fetch has seen a valid id, no further background fetch starts for the life of
            // this instance.
            return;
        }
        // 标记为开始刷新，开始fetch新的deviceId
        fetchInProgress = true;
        // 在后台线程执行
        CommonCachedExecutors.runInThread(this::fetchDeviceId);
    }

    /**
     * Null, empty, or starting with a fixed decoded prefix counts as invalid; every other string
     * is accepted.
     */
    private boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        if (deviceId.startsWith(StringDecoder.decode(""))) {
            return false;
        }
        return true;
    }

    /**
     * 执行设备获取逻辑
     */
    private void fetchDeviceId() {
        // Runs on the executor thread started by refreshIfDue. An empty or prefixed result is
        // treated as not yet available and leaves the cache untouched.
        String deviceId = SmAntiFraud.getDeviceId();
        boolean valid = isValidDeviceId(deviceId);
        // deviceId 验证失败，仍以缓存中成功过的为准（cachedDeviceId不更新）
        if (valid) {
            deviceIdValid = true;
        }
        // 只有验证通过且deviceId 与缓存不同，才更新缓存，避免相同值重复写盘
        if (valid && !deviceId.equals(cachedDeviceId)) {
            cachedDeviceId = deviceId;
            // 写入本地存储
            MmkvHelper.getMmkv(StringDecoder.decode(""))
                    .putString(deviceIdKey, deviceId);
        }
        // Cleared on both the valid and the invalid path, so a later getDeviceId can start a new
        // fetch after an invalid result.
        fetchInProgress = false;
    }

    /**
     * 获取缓存的设备ID，不阻塞，第一次采集前可能为空
     * 若已调用init，则会按需触发后台异步更新
     * 刷新方式详见refreshIfDue
     */
    public String getDeviceId() {
        // Stays false until init succeeds, so before that this method only returns the stored
        // value and never starts a fetch.
        if (refreshPending) {
            refreshIfDue();
        }
        return cachedDeviceId;
    }

    public void init(Context context, String appId) {
        // With an empty appId the SDK is never created and refreshPending stays false, so
        // getDeviceId never triggers a fetch.
        if (TextUtils.isEmpty(appId)) {
            // appId为空时不进行初始化
            return;
        }
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        Set<String> notCollectSet = new HashSet<>();
        notCollectSet.add(StringDecoder.decode(""));
        notCollectSet.add(StringDecoder.decode(""));
        // The two entries in this set are passed to the SDK as items it should not collect.
        option.setNotCollect(notCollectSet);
        SmAntiFraud.create(context, option);
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String sdkDeviceId) {
                // deviceId 验证通过才更新缓存和存储，验证失败保留上次成功过的deviceId
                if (isValidDeviceId(sdkDeviceId) && !sdkDeviceId.equals(cachedDeviceId)) {
                    cachedDeviceId = sdkDeviceId;
                    MmkvHelper.getMmkv(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), sdkDeviceId);
                }
            }

            @Override
            public void onError(int i) {

            }
        });
        // 静默刷新在getDeviceId()中触发
        // 静默刷新成功前，getDeviceId可能返回空
        // 记录init时间，此后超过最小间隔的getDeviceId()调用才会触发刷新
        lastRefreshTime = SystemClock.elapsedRealtime();
        refreshPending = true;
    }

}
