/*
 * Keeps ad cache price listeners and a repeating timer that checks cached ads in the background
 * and sends their ECPM to those listeners. Listeners added before start() wait in a holder queue,
 * which start() replays through addListener. After start, each added listener posts a
 * BooleanSwitch(true) event. checkStartEvent receives that event and resumes the timer, and
 * removing the last listener posts false to suspend it. Each timer cycle runs
 * AdCacheLoader.selectAndDispatch on a worker thread. The loader reports back through
 * onConfigsReady, which marks the entries in use and passes their price to every listener on the
 * UI thread.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obraren.step_obraren.StringDecoder;

import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;
import unnamed.CachedAdEntry;
import unnamed.ResultCallback2;

/**
 * 描述：广告缓存监听器
 */
public class AdCacheMonitor implements ResultCallback2, ResultCallback {

    /**
     * Active listeners that receive prices. CopyOnWriteArrayList lets dispatchEcpm iterate a
     * snapshot while lifecycle callbacks remove listeners, without a
     * ConcurrentModificationException.
     */
    private static final List<PositionPriceCallback> pendingListeners = new CopyOnWriteArrayList<>();

    /**
     * 调用了start方法即为true
     */
    private static volatile boolean started = false;

    /**
     * 调用addListener时置为true
     */
    private static volatile boolean resumed = false;

    /**
     * Holders for listeners added before start(). addPending and releasePending lock on the class
     * object while changing it.
     */
    private static List<CacheListenerHolder> pendingMonitors = new ArrayList<>();

    /**
     * Receives this monitor as its callback, so its results come back through onConfigsReady.
     */
    private final AdCacheLoader cacheLoader = new AdCacheLoader(this);

    /**
     * Built with 60000L and 1000L. Only onCycle does real work; onTick only builds text.
     */
    private final CountedTimer countDownTimer = new CountedTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + millisUntilFinished / 1000L
                    + StringDecoder.decode("");
        }

        // Moves the cache check off the thread the timer calls back on, so selecting ads never
        // runs on the caller's thread.
        @Override
        protected void onCycle(int cycle) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("")
                    + (cycle == Integer.MAX_VALUE ? (Object) StringDecoder.decode("") : (Object) Integer.valueOf(cycle))
                    + StringDecoder.decode("") + Thread.currentThread().getName();
            // 后台检测广告回收
            ThreadUtils.runInGlobalWorkThread(cacheLoader::selectAndDispatch);
        }
    };

    /**
     * 向事件分发模块提交事件
     *
     * @param flag 就绪或是停止
     */
    private static void postStateEvent(boolean flag) {
        // Goes through the default EventBus, so it only reaches checkStartEvent after start() has
        // registered this instance.
        EventBus.getDefault().post(new BooleanSwitch(flag));
    }

    /**
     * Skips holders that releasePending marked as handled, so a listener whose owner was destroyed
     * before start() is never registered. Because started is already true, addListener adds these
     * listeners directly and does not queue them again.
     */
    private synchronized void flushPending() {
        // 处理掉尚未来得及处理的监听器
        if (pendingMonitors.size() != 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            for (CacheListenerHolder holder : pendingMonitors) {
                if (holder.handled) {
                    continue;
                }
                addListener(holder.owner, holder.listener);
            }
            pendingMonitors.clear();
        }
    }

    /**
     * 添加一个监听器，等待start方法执行后处理
     */
    private static void addPending(@Nullable LifecycleOwner owner, @NonNull PositionPriceCallback listener) {
        // Only the list change is locked. The lifecycle observer is added outside the lock.
        synchronized (AdCacheMonitor.class) {
            pendingMonitors.add(new CacheListenerHolder(owner, listener));
        }
        if (owner != null) {
            // If the owner is destroyed before start(), this releases the matching holder so
            // flushPending ignores it, then removes itself.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        releasePending(owner, listener);
                        // 移除观察者
                        owner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * 添加广告缓存价格监听器
     * <p>
     * 回调会存入指定的OWNER管理类，如果不传则需要手动移除该监听器以免造成内存泄露
     *
     * @param owner    宿主对象
     * @param listener 监听器
     */
    public static void addListener(@Nullable LifecycleOwner owner, @NonNull PositionPriceCallback listener) {
        // Before start() the feature check cannot run yet, so the listener is queued and checked
        // later during flushPending.
        if (!started) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            addPending(owner, listener);
            return;
        }
        // Set before the feature check, so a listener rejected by the config check still marks the
        // monitor as resumed.
        resumed = true;
        // 检查是否启用了该功能
        if (!isFrequencyEnabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // Each call adds the listener again, so adding the same listener twice makes dispatchEcpm
        // call it twice.
        pendingListeners.add(listener);
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + listener;
        // 如果有宿主对象则绑定其生命周期
        if (owner != null) {
            // Removes the listener when its owner is destroyed. With no owner, the caller must
            // call removeListener itself.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringDecoder.decode("");
                    String releaseMessage = StringDecoder.decode("") + listener;
                    removeListener(listener);
                }
            });
        } else {
            StringDecoder.decode("");
            String warning = StringDecoder.decode("") + listener;
        }
        // 触发监控机制
        postStateEvent(true);
    }

    /**
     * 移除一个已有的监听器
     */
    public static void removeListener(@NonNull PositionPriceCallback listener) {
        // Posts the stop event whenever the list ends up empty, even if the listener was not in
        // it.
        List<PositionPriceCallback> copy = pendingListeners;
        copy.remove(listener);
        // 所有监听器被移除，则提交停止事件
        if (copy.size() == 0) {
            postStateEvent(false);
        }
    }

    /**
     * 将可用广告缓存价格分发出去
     *
     * @see PositionPriceCallback
     * @see AdPositionType
     */
    static void dispatchEcpm(@AdPositionType int type, double ecpm) {
        List<PositionPriceCallback> copy = pendingListeners;
        if (copy.size() == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // Posts one UI-thread task per listener. The type and price are copied into each task, so
        // later dispatches do not change them.
        for (PositionPriceCallback listener : copy) {
            ThreadUtils.runInUIThread(() -> listener.onPriceUpdate(type, ecpm));
        }
    }

    /**
     * True only when the global config and its frequency config both exist and
     * highPriceUnshowRecycleStatus is exactly 1. For example, a value of 0 or 2 returns false.
     */
    private static boolean isFrequencyEnabled() {
        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
        if (config != null && config.adFrequencyConfig != null) {
            return config.adFrequencyConfig.highPriceUnshowRecycleStatus == 1;
        }
        return false;
    }

    /**
     * 移除一个待处理监听器
     */
    private static synchronized void releasePending(@Nullable LifecycleOwner owner, @NonNull PositionPriceCallback listener) {
        // Marks and clears only the first holder whose owner and listener match by identity.
        for (CacheListenerHolder holder : pendingMonitors) {
            if (holder.owner == owner && holder.listener == listener) {
                holder.handled = true;
                holder.clear();
                return;
            }
        }
    }

    /**
     * An empty map returns at once. Otherwise each entry is marked in use, its position type and
     * ECPM go to every listener, and its statistics bean is reported as a request.
     */
    @Override
    public void onConfigsReady(HashMap<Integer, CachedAdEntry> entries) {
        if (entries.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, CachedAdEntry> entry : entries.entrySet()) {
            CachedAdEntry cachedAdEntry = entry.getValue();
            // 标注为使用中
            cachedAdEntry.setInUse(true);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + cachedAdEntry.loader.getPositionType()
                    + StringDecoder.decode("") + cachedAdEntry.loader.getPositionId()
                    + StringDecoder.decode("") + cachedAdEntry.loader.getEcpm();
            // 分发出去
            dispatchEcpm(cachedAdEntry.loader.getPositionType(), cachedAdEntry.loader.getEcpm());
            AdStatisticsReporter.reportAdRequest(cachedAdEntry.loader.getStatisticsAdBean());
        }
    }

    /**
     * 根据事件开启或停止定时器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(BooleanSwitch event) {
        // True resumes the timer only after start() and at least one addListener call after it.
        // False suspends it without checking either flag.
        if (event.getFlag()) {
            // 开始触发定时任务
            if (started && resumed) {
                countDownTimer.resume();
            } else if (!started) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            // 检测取消
            stop();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * When highPriceBackendNotify is 1, this callback changes nothing. Otherwise true tries to
     * start the timer and false suspends it. A missing config counts as local control.
     */
    @Override
    public void onResult(boolean value) {
        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
        boolean backendNotify = false;
        if (null != config && null != config.adFrequencyConfig) {
            backendNotify = config.adFrequencyConfig.highPriceBackendNotify == 1;
        }
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + value + StringDecoder.decode("") + backendNotify;
        if (!backendNotify) {
            //开启本地频次控制
            if (value) {
                tryStart();
            } else {
                stop();
            }
        }
    }

    /**
     * Hands this instance to ProcessLifecycleObserver through onEcpmLoaded and unregisters it from
     * the default EventBus.
     */
    public void attach() {
        ProcessLifecycleObserver.getInstance().onEcpmLoaded(this);
        EventBus.getDefault().unregister(this);
    }

    public void tryStart() {
        // 检查是否启用了该功能
        if (isFrequencyEnabled()) {
            startDeferred();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public void stop() {
        countDownTimer.suspend();
    }

    /**
     * Sets started before flushing, so the replayed addListener calls go down the registered path
     * and do not queue the listeners again.
     */
    public void start() {
        started = true;
        ProcessLifecycleObserver.getInstance().onEcpmFailed(this);
        EventBus.getDefault().register(this);
        flushPending();
    }

    /**
     * Calls checkStartEvent directly instead of posting an event, so the timer resumes on the
     * caller's thread, and only if start() and addListener have already run.
     */
    public void startDeferred() {
        if (isFrequencyEnabled()) {
            checkStartEvent(new BooleanSwitch(true));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * Queued pairs of owner and listener. clear drops both references once handled is set, so a
     * destroyed owner is no longer held.
     */
    private static final class CacheListenerHolder {
        private LifecycleOwner owner;

        private PositionPriceCallback listener;

        private boolean handled;

        public CacheListenerHolder(LifecycleOwner owner, PositionPriceCallback listener) {
            this.owner = owner;
            this.listener = listener;
        }

        private void clear() {
            owner = null;
            listener = null;
        }

    }

}
