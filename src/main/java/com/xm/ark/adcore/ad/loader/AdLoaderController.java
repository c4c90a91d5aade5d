/*
 * Runs a group of ad loaders side by side and picks which result to deliver. destroyAd starts
 * every loader in the chain and arms a main-thread timeout. Each finished loader goes through
 * handleLoaderResult, which delivers a success once isPrecedingLoadersDone allows it, otherwise
 * keeps it as a fallback, and escalates to the parent group through advanceChain when all loaders
 * fail. Results reach the listener on the UI thread, or are published as AdEvent messages once
 * observers are registered. The exhausted, hasLoaderSwitched and hasPendingLoader flags and
 * fallbackLoader decide whether a later result may still be delivered.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

public abstract class AdLoaderController extends AdLoaderStratifyGroup {
    /**
     * This group's own state; findLoadState may return an ancestor's instead.
     */
    private final LoadState loadState = new LoadState();
    protected AdObservable observable;
    /**
     * Set once a loader has been delivered or the root group has reported failure; afterwards
     * handleLoaderResult no longer delivers new successes.
     */
    protected boolean exhausted;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A successful loader held back because earlier loaders had not finished; the one with the
     * lowest getWeightL is kept.
     */
    private AdLoader fallbackLoader;

    public AdLoaderController(LoaderRequest request) {
        super(request);
    }

    /**
     * Walks the chain from headLoader while loaders have a result, replacing succeedLoader only
     * while the current one failed. It ends on the first success, or on the last finished loader
     * if none succeeded. Example: A failed, B succeeded, C succeeded gives A, then B, and C does
     * not replace B.
     */
    private void updateLoadState() {
        AdLoader loader = headLoader;
        while (loader != null && loader.mHasLoadResult) {
            if (loadState.succeedLoader != null) {
                if (!loadState.succeedLoader.loadSucceed) {
                    loadState.succeedLoader = loader;
                }
            } else {
                loadState.succeedLoader = loader;
            }
            loader = loader.getNextLoader();
        }

        if (loadState.succeedLoader != null) {
            if (fallbackLoader != null) {
                loadState.nextLoader = fallbackLoader;
            } else {
                AdLoader next = loadState.succeedLoader.getNextLoader();
                if (next != null) {
                    loadState.nextLoader = next;
                } else if (parentGroup != null && parentGroup.headLoader != null) {
                    loadState.nextLoader = parentGroup.headLoader;
                }
            }
        }
    }

    /**
     * The parent resolves its own parents first, so the highest ancestor with a succeedLoader
     * wins; otherwise this group's state is returned even if it is empty.
     */
    private LoadState findLoadState() {
        if (parentGroup != null && parentGroup instanceof AdLoaderController) {
            LoadState p = ((AdLoaderController) parentGroup).findLoadState();
            if (p.succeedLoader != null) {
                return p;
            }
        }
        return loadState;
    }

    @Override
    public void destroyAd() {
        // Despite its name, this starts loading; an empty group escalates at once.
        if (isEmpty()) {
            advanceChain();
            return;
        }

        for (AdLoader adLoader = headLoader; adLoader != null; adLoader = adLoader.getNextLoader()) {
            String s = logPrefix + StringDecoder.decode("") + adLoader.getIndex()
                    + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + adLoader.getSource().getSourceType()
                    + StringDecoder.decode("");
            adLoader.load();
            // The worker's request count for the position rises once per started loader.
            getWorker().increaseRequestCount(adPosition);
        }
        // startTime is the delay before onTimeout. The timeout is cancelled by
        // removeCallbacksAndMessages when a result is delivered, all loaders fail or the listener
        // is released.
        mainHandler.postDelayed(this::onTimeout, startTime);
        loadState.nextLoader = headLoader;
    }

    /**
     * At a parent, its destroyAd starts the parent's loaders. At the root there is nowhere left to
     * go, so failure is reported and the group is marked exhausted.
     */
    protected void advanceChain() {
        // 降级到上一级
        if (parentGroup != null) {
            String s = logPrefix + StringDecoder.decode("");
            parentGroup.destroyAd();
        } else {
            String s = logPrefix + StringDecoder.decode("");
            reportFailure();
            exhausted = true;
        }
    }

    protected LoadState getLoadState() {
        return findLoadState();
    }

    @Override
    public AdLoader getCurrentLoader() {
        AdLoader tmp = findSucceedLoader();
        if (tmp != null) {
            return tmp;
        }

        if (parentGroup != null) {
            return parentGroup.getCurrentLoader();
        }

        return null;
    }

    public AdLoader findSucceedLoader() {
        AdLoader adLoader = null;
        // Returns null until a loader has been switched in. If the chain is empty, a loader is
        // taken with pollLoader(false), inserted, and the lookup runs again.
        if (hasLoaderSwitched) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            } else {
                adLoader = pollLoader(false);
                if (adLoader != null) {
                    String s = logPrefix + StringDecoder.decode("") + adLoader.getPositionId();
                    insertLoader(adLoader);
                    adLoader = findSucceedLoader();
                }
            }
        }
        return adLoader;
    }

    public void registerObserver(Observer observer) {
        // Created on first registration; from then on hasObservers routes results as AdEvent
        // messages instead of listener calls.
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
    }

    protected void reportFailure() {
        if (!hasObservers()) {
            // Failure at the root can still end as "loaded" if tryReplaceWithHigherEcpm swaps in a
            // loader or an ancestor already has one.
            boolean higher = tryReplaceWithHigherEcpm(null);
            if (higher) {
                hasLoaderSwitched = true;
            }
            if (getCurrentLoader() != null) {
                hasLoaderSwitched = true;
                String s = logPrefix + StringDecoder.decode("");
                ThreadUtils.runInUIThread(this::dispatchAdLoaded);
            } else {
                String s = logPrefix + StringDecoder.decode("");
                ThreadUtils.runInUIThread(this::notifyAdFailed);
            }
            // The worker's loader cache is saved on both outcomes.
            if (worker != null) {
                worker.saveLoaderCache(workerKey);
            }
        } else {
            AdEvent msg = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(msg);
        }
    }

    protected void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            String s = logPrefix + StringDecoder.decode("");
            return;
        }
        // Refreshes loadState before deciding, so getLoadState sees the newest result.
        updateLoadState();
        if (loader.loadSucceed) {
            releaseWorker(loader);
            // After a timeout, successes are not delivered; they are moved to the worker cache
            // under workerKey, where onTimeout looks them up.
            if (hasPendingLoader) {
                String s = logPrefix + StringDecoder.decode("") + loader.getIndex()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + loader.getPositionId();
                removeLoader(loader);
                cacheLoader(workerKey, loader);
                return;
            }

            boolean precedingDone = isPrecedingLoadersDone(loader);
            // Delivers immediately only if nothing was delivered yet and every earlier loader has
            // finished; the pending timeout is cancelled first.
            if (!exhausted && precedingDone) {
                mainHandler.removeCallbacksAndMessages(null);
                hasLoaderSwitched = true;
                String s = logPrefix + StringDecoder.decode("") + loader.getIndex()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + loader.getPositionId();
                notifyLoaderReady(loader);
                exhausted = true;
            } else {
                // Example: a stored fallback of weight 5 is replaced by a new success of weight 3
                // but kept against weight 7. Either way the loader leaves the chain for the cache.
                if (fallbackLoader == null || fallbackLoader.getWeightL() > loader.getWeightL()) {
                    // 保存排序最小的那个
                    fallbackLoader = loader;
                }
                String s = logPrefix + StringDecoder.decode("") + loader.getIndex()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + loader.getPositionId();
                removeLoader(loader);
                cacheLoader(workerKey, loader);
            }
        } else {
            if (hasPendingLoader) {
                String s = logPrefix + StringDecoder.decode("");
                return;
            }
            // A failure may unblock a stored fallback that was waiting on this loader; it is put
            // back into the chain before being delivered.
            if (fallbackLoader != null && !exhausted) {
                boolean precedingDone = isPrecedingLoadersDone(fallbackLoader);
                if (precedingDone) {
                    mainHandler.removeCallbacksAndMessages(null);
                    hasLoaderSwitched = true;
                    String s = logPrefix + StringDecoder.decode("") + fallbackLoader.getIndex()
                            + StringDecoder.decode("") + fallbackLoader.getPositionId()
                            + StringDecoder.decode("") + fallbackLoader.getPositionId();
                    insertLoader(fallbackLoader);
                    notifyLoaderReady(fallbackLoader);
                    exhausted = true;
                    return;
                }
            }
            // 全部失败
            if (allLoadersFinishedWithoutSuccess() && fallbackLoader == null) {
                mainHandler.removeCallbacksAndMessages(null);
                hasLoaderSwitched = false;
                destroyLoaders(true);
                if (!hasPendingLoader) {
                    String s = logPrefix + StringDecoder.decode("");
                    advanceChain();
                }
            }
        }
    }


    protected void notifyLoaderReady(AdLoader loader) {
        // Without observers, the choice may still be swapped for a higher eCPM loader before the
        // listener is told on the UI thread.
        if (!hasObservers()) {
            tryReplaceWithHigherEcpm(getCurrentLoader());

            String s = logPrefix + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> notifyAdLoaded(loader));
            if (worker != null) {
                worker.saveLoaderCache(workerKey);
            }
        } else {
            AdEvent msg = new AdEvent(StringDecoder.decode(""));
            // Only this event carries an owner, so observers can tell which group produced the
            // ready loader.
            msg.owner = this;
            observable.notifyObservers(msg);
        }
    }

    private void notifyAdLoaded(AdLoader loader) {
        // Records the delivered loader's source, position, weight and worker status in the worker
        // log before calling the listener.
        if (worker != null) {
            worker.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + adPosition);
            worker.appendLog(StringDecoder.decode("") + loader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.hasStarted());
            worker.appendLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String s = logPrefix + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void dispatchAdLoaded() {
        String s = logPrefix + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendLog(StringDecoder.decode(""));
        }
        String s = logPrefix + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    private void onTimeout() {
        // Marks the group as timed out, so later successes are cached instead of delivered.
        hasPendingLoader = true;
        hasLoaderSwitched = false;
        // A loader cached earlier under workerKey is served in place of the unfinished ones.
        AdLoader fallback = findLoader(workerKey);
        if (fallback != null) {
            String s = logPrefix + StringDecoder.decode("") + fallback.getPositionId();
            insertLoader(fallback);
            hasLoaderSwitched = true;
            notifyLoaderReady(fallback);
            tryNotifyResult();
        } else {
            String s = logPrefix + StringDecoder.decode("");
            // The root reports completion before advanceChain, because advanceChain at the root
            // only reports failure.
            if (parentGroup == null) {
                tryNotifyResult();
            }
            // 超时处理， 降级到上一级
            advanceChain();
        }
    }

    @Override
    protected void onPrimaryLoaderFailed(AdLoader loader) {
        String s = logPrefix + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");
        handleLoaderResult(loader);
        tryNotifyResult();
    }


    @Override
    protected void onFallbackLoaderFailed(AdLoader loader) {
        String s = logPrefix + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");
        handleLoaderResult(loader);
        tryNotifyResult();
    }


    protected boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    /**
     * With observers, an event is sent instead. Otherwise the worker learns the position is
     * finished: from the root when all loaders failed or all were processed without a switch, or
     * after a timeout whenever a loader is available.
     */
    protected void tryNotifyResult() {
        if (hasObservers()) {
            AdEvent msg = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(msg);
            return;
        }

        if (allLoadersFinishedWithoutSuccess()) {
            if (parentGroup == null) {
                getWorker().onLoadFinished(adPosition);
            }
        } else if (allLoadersProcessed() && !hasLoaderSwitched) {
            if (parentGroup == null) {
                getWorker().onLoadFinished(adPosition);
            }
        } else if (hasPendingLoader) {
            AdLoader loadProxy = getCurrentLoader();
            if (loadProxy != null) {
                getWorker().onLoadFinished(adPosition);
            } else if (parentGroup == null) {
                getWorker().onLoadFinished(adPosition);
            } else if (allLoadersProcessed()) {
                getWorker().onLoadFinished(adPosition);
            }
        } else if (allLoadersProcessed()) {
            getWorker().onLoadFinished(adPosition);
        }
    }


    @Override
    public void releaseListener() {
        // Clears the pending timeout so onTimeout cannot run after the listener is released.
        mainHandler.removeCallbacksAndMessages(null);
        super.releaseListener();
    }

    public static final class LoadState {
        public AdLoader succeedLoader;
        public AdLoader nextLoader;
    }

    /**
     * setChanged is called before each send because java.util.Observable ignores notifyObservers
     * while its changed flag is clear.
     */
    public static final class AdObservable extends Observable {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Message passed to observers; owner stays null except for events sent by notifyLoaderReady.
     */
    public static final class AdEvent {
        public static final String TAG_PREFIX = StringDecoder.decode("");
        public static final String TAG_SUFFIX = StringDecoder.decode("");
        public final String message;
        public AdLoaderController owner;

        public AdEvent(String message) {
            this.message = message;
        }
    }

}
