/*
 * Runs an eCPM competition between the ad loaders chained from headLoader and a fallback loader
 * taken from a parent controller, then tells the listener whether an ad is ready. destroyAd starts
 * every loader and posts a timeout on mainHandler. Each loader result goes through onLoaderResult,
 * which either keeps waiting or schedules dispatchLoaders on the UI thread. dispatchLoaders picks
 * the best usable candidate, weighs it against the parent's state and the fallback, reports
 * bidding wins and losses, and may wait for a server-to-server (S2S) winner to finish loading
 * before it notifies. The boolean flags and the single mainHandler are shared by all these paths:
 * one removeCallbacksAndMessages(null) cancels every pending timer, and once loadingInProgress is
 * set, later dispatches stop choosing a winner.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes AdLoaderController events through java.util.Observer; update() is how parent readiness
 * and redispatch requests arrive.
 */
public abstract class BiddingAdDispatcher extends AdLoaderStratifyGroup implements Observer {

    /**
     * S2S bidding winner whose ad had not loaded when dispatch chose it; onLoaderResult waits for
     * its result, and onS2sTimeout passes it to finishLoading if it never comes.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Candidate that met the cache bid limit but lost to the fallback; while this is set, every
     * loader result is consumed by the waiting branch of onLoaderResult.
     */
    private AdLoader waitingSucceedLoader;
    /**
     * Set only by onLoadTimeout; afterwards plain loader results are ignored and dispatchLoaders
     * no longer waits for allLoadersProcessed.
     */
    protected boolean timedOut;
    /**
     * Set by either S2S timer, so a late result from pendingS2sLoader is dropped and dispatch is
     * allowed to run.
     */
    protected boolean delayedLoadFinished;
    /**
     * Set by finishLoading; it forces the next dispatch to find no candidate, so it takes the
     * fallback or failure path.
     */
    private boolean loadExhausted;
    /**
     * True when the chosen winner is an S2S bidding loader whose ad may still need to load; it
     * also changes when tryReportToParent may report.
     */
    private boolean biddingResultPending;
    /**
     * Makes settleBidding run at most once per instance; nothing here resets it.
     */
    private boolean biddingSettled = false;

    /**
     * Controller that sent the attach event; tryReportToParent also waits for its loaders to be
     * processed.
     */
    protected AdLoaderController parentGroup;
    protected AdLoaderController stratifyGroup;
    /**
     * Becomes true in attachParent, or in destroyAd when there is no stratifyGroup; until then
     * dispatch may stop and wait for the parent.
     */
    protected boolean parentReady;
    /**
     * Snapshot of the parent's current loader at attach time; it is moved into this chain when it
     * beats the candidate.
     */
    protected AdLoader fallbackLoader;
    protected boolean noFallbackLoader;
    /**
     * Once true, dispatchLoaders only re-caches the fallback; finishLoading clears it to allow one
     * more round.
     */
    protected boolean loadingInProgress;

    /**
     * All timers are posted here on the main looper, so removing callbacks with a null token
     * cancels the load timeout and both S2S timers together.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BiddingAdDispatcher(LoaderRequest config) {
        super(config);
    }

    /**
     * Starts the round rather than tearing it down: it starts every loader in the chain and arms
     * the overall timeout.
     */
    @Override
    public void destroyAd() {
        // Without a stratify group there is no parent to wait for, so the round is marked as
        // parent-ready with no fallback.
        if (stratifyGroup != null) {
            stratifyGroup.destroyAd();
        } else {
            noFallbackLoader = true;
            parentReady = true;
        }
        // An empty chain dispatches at once; dispatch then finds no candidate and reports the
        // current loader or a failure.
        if (isEmpty()) {
            resetAndSchedule();
        } else {
            AdLoader node = headLoader;
            while (node != null) {
                String trace = logPrefix + StringDecoder.decode("") + node.getIndex() + StringDecoder.decode("")
                        + node.getPositionId() + StringDecoder.decode("") + node.getSource().getSourceType()
                        + StringDecoder.decode("");
                // Each loader is started and counted as one request for adPosition before moving
                // to the next link.
                node.load();
                getWorker().increaseRequestCount(adPosition);
                node = node.getNextLoader();
            }
            // Fires onLoadTimeout after startTime; any result that completes the round cancels it
            // through removeCallbacksAndMessages.
            mainHandler.postDelayed(this::onLoadTimeout, startTime);
        }
    }

    public void scheduleDispatch() {
        ThreadUtils.runInUIThread(this::dispatchLoaders, false);
    }

    /**
     * Clearing hasLoaderSwitched makes getCurrentLoader return null until dispatch chooses a
     * loader again.
     */
    protected void resetAndSchedule() {
        hasLoaderSwitched = false;
        scheduleDispatch();
    }

    /**
     * The order of checks matters: the pending S2S winner first, then the waiting candidate, then
     * the timeout, then usable results, then the all-processed and all-failed cases. An empty
     * chain ignores every result.
     */
    protected void onLoaderResult(AdLoader loader) {
        if (isEmpty()) return;

        if (pendingS2sLoader != null && loader == pendingS2sLoader) {
            // The S2S timer already fired and finishLoading removed this loader, so a late result
            // must not notify a second time.
            if (delayedLoadFinished) {
                String trace = logPrefix + StringDecoder.decode("");
                return;
            }
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // The S2S result arrived in time, so its timer is cancelled before success or
                // failure is handled.
                mainHandler.removeCallbacksAndMessages(null);
                // The winner loaded: the listener is told, and loadingInProgress stops further
                // winner selection for this round.
                if (loader.loadSucceed) {
                    releaseWorker(loader);
                    onWinnerChanged(loader, fallbackLoader);
                    tryReplaceWithHigherEcpm(getCurrentLoader());
                    String trace = logPrefix + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::onLoadedDispatch);
                    loadingInProgress = true;
                    if (worker != null) worker.saveLoaderCache(workerKey);
                    return;
                }
                String trace = logPrefix + StringDecoder.decode("") + this.pendingS2sLoader.getPositionId();
                String trace2 = logPrefix + StringDecoder.decode("") + this.pendingS2sLoader.getPositionId();
                // The S2S winner failed to load: finishLoading drops it and redispatches with
                // loadExhausted, which leads to the fallback or the failure path.
                finishLoading(this.pendingS2sLoader);
            }
        }

        // While a candidate is being waited on, every result ends here; a success cancels the
        // timer and caches the loader that reported, not necessarily waitingSucceedLoader.
        if (waitingSucceedLoader != null) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                cacheLoader(workerKey, loader);
                waitingSucceedLoader = null;
                String trace = logPrefix + StringDecoder.decode("");
            } else {
                String trace = logPrefix + StringDecoder.decode("");
            }
            return;
        }

        // After the timeout, onLoadTimeout has already scheduled dispatch, so results that arrive
        // later change nothing.
        if (timedOut) {
            String trace = logPrefix + StringDecoder.decode("");
            return;
        }

        // A usable result moves the current best usable loader by detaching it and inserting it
        // again; dispatch waits until every loader is processed.
        if (isLoaderUsable(loader)) {
            if (loader.loadSucceed) releaseWorker(loader);
            AdLoader valid = findValidLoader();
            if (valid != null) {
                String trace = logPrefix + StringDecoder.decode("");
                detachLoader(valid, false);
                insertLoader(valid);
            }
            if (allLoadersProcessed()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (valid != null) {
                    hasLoaderSwitched = true;
                    String trace = logPrefix + valid.getPositionId() + StringDecoder.decode("")
                            + valid.getSource().getSourceType();
                }
                scheduleDispatch();
            } else {
                String trace = logPrefix + StringDecoder.decode("");
            }
            return;
        }

        // The reporting loader was not usable, but the round is complete and some other loader is,
        // so dispatch can choose.
        if (allLoadersProcessed() && hasValidLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            hasLoaderSwitched = true;
            scheduleDispatch();
            return;
        }

        // True only when no loader is pending, priced by S2S, or loaded; the chain is destroyed,
        // and the next dispatch sees no candidate.
        if (allLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            String trace = logPrefix + StringDecoder.decode("");
            destroyLoaders(true);
            resetAndSchedule();
        }
    }

    /**
     * Marks the loader as processed by its parent before the shared result handling runs.
     */
    protected void onLoaderProcessed(AdLoader loader) {
        loader.markParentHasProcess();
        onLoaderResult(loader);
    }

    /**
     * Forces a decision with whatever has arrived; hasLoaderSwitched is true only if some loader
     * is already usable.
     */
    private void onLoadTimeout() {
        timedOut = true;
        String trace = logPrefix + StringDecoder.decode("");
        hasLoaderSwitched = hasValidLoader();
        scheduleDispatch();
    }

    /**
     * An S2S bidding loader counts as usable as soon as its price request succeeds and no failure
     * callback has fired, even before its ad loads; any other loader must have a successful
     * result.
     */
    protected boolean isLoaderUsable(AdLoader loader) {
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    /**
     * Hook called with the winner and the fallback when a bidding or multilevel winner is chosen,
     * or when a pending S2S winner finishes loading.
     */
    protected abstract void onWinnerChanged(AdLoader loader, AdLoader fallback);

    @Override
    protected void onFallbackLoaderFailed(AdLoader loader) {
        String trace = logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");
        onLoaderResult(loader);
        tryReportToParent();
    }

    @Override
    public void releaseListener() {
        super.releaseListener();
        if (stratifyGroup != null) {
            stratifyGroup.releaseListener();
        }
        // Drops pending timers so none of them dispatch or notify after the listener is released.
        mainHandler.removeCallbacksAndMessages(null);
    }

    // ========== 核心调度 ==========

    private void dispatchLoaders() {
        // Once an ad has been delivered, a repeated dispatch only pushes the fallback back into
        // its parent's cache, unless the fallback is the current loader.
        if (loadingInProgress) {
            if (fallbackLoader != null) {
                AdLoader current = getCurrentLoader();
                if (current != null && current == fallbackLoader) return;
                if (fallbackLoader.getParentAdLoaderStratifyGroup() != null) {
                    fallbackLoader.getParentAdLoaderStratifyGroup().cacheLoader(workerKey, fallbackLoader);
                    if (fallbackLoader.getTargetWorker() != null)
                        fallbackLoader.getTargetWorker().saveLoaderCache(workerKey);
                }
            }
            return;
        }

        // Dispatch proceeds only after the load timeout, an S2S timer, or every loader having been
        // processed.
        if (!timedOut && !delayedLoadFinished && !allLoadersProcessed()) {
            String trace = logPrefix + StringDecoder.decode("");
            return;
        }

        String trace = logPrefix + StringDecoder.decode("");
        // After finishLoading there is deliberately no candidate, so the code below takes the
        // no-candidate branch.
        AdLoader candidate = loadExhausted ? null : findValidLoader();
        if (candidate == null) {
            String trace2 = logPrefix + StringDecoder.decode("");
        } else {
            String trace2 = logPrefix + StringDecoder.decode("")
                    + candidate.getPositionId() + StringDecoder.decode("") + candidate.getEcpmByProperty();
        }

        // 父级logic未完成时,决定是否先处理候选loader
        boolean shouldProceedWithoutParent = false;
        AdLoader highestEcpmLoader = null;

        // Parent not ready: the candidate can go ahead only if it beats the parent's best.
        // Example: candidate 10 and parent succeedLoader 8 proceeds. Candidate 6, parent 8 not
        // loaded and nextLoader 5 proceeds against 5. With nextLoader 7, or with parent 8 already
        // loaded, it returns and waits.
        if (!parentReady) {
            String trace2 = logPrefix + StringDecoder.decode("");
            if (candidate != null && stratifyGroup != null) {
                AdLoaderController.LoadState loadState = stratifyGroup.getLoadState();
                AdLoader parentSucceedLoader = loadState.succeedLoader;
                highestEcpmLoader = loadState.nextLoader;

                double candidateEcpm = candidate.getEcpm();
                if (parentSucceedLoader != null) {
                    double parentEcpm = parentSucceedLoader.getEcpm();
                    String trace3 = logPrefix + StringDecoder.decode("")
                            + parentSucceedLoader.getPositionId() + StringDecoder.decode("") + parentEcpm;
                    if (!(candidateEcpm >= parentEcpm)) {
                        if (!parentSucceedLoader.loadSucceed) {
                            if (highestEcpmLoader == null) {
                                String trace4 = logPrefix + StringDecoder.decode("");
                                parentSucceedLoader = null;
                                shouldProceedWithoutParent = true;
                            } else {
                                double nextEcpm = highestEcpmLoader.getEcpm();
                                String trace4 = logPrefix + StringDecoder.decode("")
                                        + highestEcpmLoader.getPositionId() + StringDecoder.decode("") + nextEcpm;
                                if (candidateEcpm >= nextEcpm) {
                                    String trace5 = logPrefix + StringDecoder.decode("");
                                    parentSucceedLoader = highestEcpmLoader;
                                    shouldProceedWithoutParent = true;
                                } else {
                                    parentSucceedLoader = null;
                                }
                            }
                        } else {
                            parentSucceedLoader = null;
                        }
                    } else {
                        String trace4 = logPrefix + StringDecoder.decode("");
                        shouldProceedWithoutParent = true;
                    }
                    // From here highestEcpmLoader holds the parent loader the candidate beat, or
                    // null.
                    highestEcpmLoader = parentSucceedLoader;
                } else if (highestEcpmLoader != null) {
                    double parentEcpm = highestEcpmLoader.getEcpm();
                    String trace3 = logPrefix + StringDecoder.decode("")
                            + highestEcpmLoader.getPositionId() + StringDecoder.decode("") + parentEcpm;
                    if (candidateEcpm >= parentEcpm) {
                        String trace4 = logPrefix + StringDecoder.decode("");
                        shouldProceedWithoutParent = true;
                    } else {
                        highestEcpmLoader = null;
                    }
                }
            }
            // Waits for attachParent or an update event to run dispatch again.
            if (!shouldProceedWithoutParent) {
                return;
            }
        }

        // ===== 派发决策 =====
        if (candidate != null) {
            String trace2 = logPrefix + StringDecoder.decode("");

            // Outside cache mode the candidate always proceeds; in cache mode it proceeds only if
            // its property eCPM is at least bidLimitEcpm.
            boolean proceed = !worker.isCacheMode();
            boolean isBidMode = worker.isCacheMode();
            Double bidLimitEcpm = worker.getBidLimitEcpm();

            // 竞价模式下,候选loader低于bidLimitEcpm时,所有bidding loader竞败
            if (isBidMode) {
                // Example: limit 20 and candidate 15. Every S2S bidding loader, and every bidding
                // loader that loaded, is told it lost to the candidate. The chain is then
                // destroyed, and the fallback becomes its only member.
                if (bidLimitEcpm != null && candidate.getEcpmByProperty() < bidLimitEcpm) {
                    String trace3 = logPrefix + StringDecoder.decode("")
                            + candidate.positionId + StringDecoder.decode("") + worker.getBidLimitEcpm()
                            + StringDecoder.decode("");

                    AdLoader cursor = candidate;
                    while (cursor != null) {
                        if (cursor.isBiddingMode()) {
                            if (cursor.isBiddingModeS2s()) {
                                cursor.biddingECPMLoss(candidate);
                            } else if (cursor.mHasLoadResult && cursor.loadSucceed) {
                                cursor.biddingECPMLoss(candidate);
                            }
                        }
                        cursor = cursor.getNextLoader();
                    }
                    destroyLoaders(false);
                    hasLoaderSwitched = true;
                    biddingResultPending = false;

                    if (fallbackLoader != null) {
                        AdLoaderStratifyGroup parent = fallbackLoader.getParentAdLoaderStratifyGroup();
                        if (parent != null) {
                            // The fallback is detached from its parent's chain before it joins
                            // this one, so it is not linked in two chains.
                            parent.detachLoader(fallbackLoader, false);
                        }
                        insertLoader(fallbackLoader);
                    }
                } else {
                    String trace3 = logPrefix + StringDecoder.decode("") + worker.getBidLimitEcpm();
                    proceed = true;
                }
            }

            if (proceed) {
                // Reaching here with parentReady false requires shouldProceedWithoutParent, so
                // this branch runs only when the parent is ready and supplied a fallback.
                if (!shouldProceedWithoutParent && (!parentReady || !noFallbackLoader)) {
                    String trace3 = logPrefix + StringDecoder.decode("")
                            + candidate.getEcpmByProperty() + StringDecoder.decode("")
                            + fallbackLoader.getEcpmByProperty();

                    // The candidate beats the fallback; the price it is told it won against is the
                    // best other local loader if that beats the fallback, otherwise the fallback.
                    // Example: candidate 12, competitor 10 and fallback 9 gives the competitor.
                    if (candidate.getEcpmByProperty() >= fallbackLoader.getEcpmByProperty()) {
                        String trace4 = logPrefix + StringDecoder.decode("");
                        AdLoader competitor = findHighestEcpmLoader(candidate);
                        AdLoader winner;
                        if (competitor != null && competitor.getEcpmByProperty() > fallbackLoader.getEcpmByProperty()) {
                            winner = competitor;
                        } else {
                            winner = fallbackLoader;
                        }
                        candidate.biddingECPMWin(winner);
                        if (candidate.isBiddingMode() && candidate.isBiddingModeS2s()) {
                            biddingResultPending = true;
                        }
                        insertLoader(candidate);
                    } else {
                        String trace4 = logPrefix + StringDecoder.decode("");
                        hasLoaderSwitched = true;
                        // The candidate lost to the fallback but met the cache bid limit, so it is
                        // detached and kept. An unloaded S2S candidate is waited on with its own
                        // timer, while an already loaded non-S2S candidate is cached at once.
                        if (worker.isCacheMode() && worker.getBidLimitEcpm() != null && candidate.getEcpm() >= worker.getBidLimitEcpm()) {
                            String trace5 = logPrefix + StringDecoder.decode("") + worker.getBidLimitEcpm();
                            detachLoader(candidate, false);
                            candidate.biddingECPMWin(null);

                            if (candidate.isBiddingModeS2s()) {
                                // 等待S2S loader的加载结果,超时后按失败处理
                                if (!candidate.loadSucceed) {
                                    loadingInProgress = true;
                                    waitingSucceedLoader = candidate;
                                    AdLoader target = candidate;
                                    mainHandler.postDelayed(() -> onS2sDelayedLoaded(target), startTime);
                                    ((BiddingAdLoader) candidate).startBiddingCountdown();
                                }
                            } else if (candidate.loadSucceed) {
                                String trace6 = logPrefix + StringDecoder.decode("");
                                cacheLoader(workerKey, candidate);
                                releaseWorker(candidate);
                            }
                        }
                        if (fallbackLoader != null) {
                            AdLoaderStratifyGroup parent = fallbackLoader.getParentAdLoaderStratifyGroup();
                            if (parent != null) {
                                parent.detachLoader(fallbackLoader, false);
                            }
                        }
                        // The fallback becomes the chain's loader, so it is what getCurrentLoader
                        // returns.
                        insertLoader(fallbackLoader);
                    }
                } else {
                    if (shouldProceedWithoutParent) {
                        String trace3 = logPrefix + StringDecoder.decode("");
                    }
                    if (parentReady && noFallbackLoader) {
                        String trace3 = logPrefix + StringDecoder.decode("");
                    }
                    // The candidate already beat the parent, or there is no fallback. The reported
                    // winning price is the parent loader it beat if that loader has a result and
                    // outbids the best local competitor; otherwise it is the competitor, which may
                    // be null.
                    AdLoader competitor = findHighestEcpmLoader(candidate);
                    AdLoader winner;
                    if (highestEcpmLoader != null && highestEcpmLoader.mHasLoadResult
                            && (competitor == null || highestEcpmLoader.getEcpmByProperty() > competitor.getEcpmByProperty())) {
                        winner = highestEcpmLoader;
                    } else {
                        winner = competitor;
                    }
                    candidate.biddingECPMWin(winner);
                    if (candidate.isBiddingMode() && candidate.isBiddingModeS2s()) {
                        biddingResultPending = true;
                    }
                    insertLoader(candidate);
                }
            }
        } else {
            String trace2 = logPrefix + StringDecoder.decode("");
            // No candidate and no fallback: deliver whatever getCurrentLoader still yields,
            // otherwise report a failure, then stop the round.
            if (noFallbackLoader) {
                tryReplaceWithHigherEcpm(null);
                if (getCurrentLoader() != null) {
                    String trace3 = logPrefix + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdLoaded);
                } else {
                    String trace3 = logPrefix + StringDecoder.decode("") + adPlatform;
                    String trace4 = logPrefix + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdFailed);
                }
                tryReportToParent();
                loadingInProgress = true;
                if (worker != null) worker.saveLoaderCache(workerKey);
                return;
            }
            String trace3 = logPrefix + StringDecoder.decode("") + adPlatform;
            // No candidate but a fallback exists, so the fallback is moved into this chain and
            // delivered.
            hasLoaderSwitched = true;
            if (fallbackLoader != null) {
                AdLoaderStratifyGroup parent = fallbackLoader.getParentAdLoaderStratifyGroup();
                if (parent != null) {
                    parent.detachLoader(fallbackLoader, false);
                }
            }
            insertLoader(fallbackLoader);
        }

        // 竞胜完成后，统一结算其他bidding loader的竞败价格
        settleBidding();

        // An S2S winner that has not loaded yet holds back delivery: onLoaderResult or
        // onS2sTimeout continues the round.
        if (biddingResultPending) {
            AdLoader succeedS2s = getSucceedBiddingLoader();
            if (succeedS2s instanceof BiddingAdLoader
                    && succeedS2s.isBiddingMode()
                    && succeedS2s.isBiddingModeS2s()
                    && !succeedS2s.loadSucceed) {
                pendingS2sLoader = succeedS2s;
                loadingInProgress = true;
                mainHandler.postDelayed(this::onS2sTimeout, startTime);
                ((BiddingAdLoader) pendingS2sLoader).startBiddingCountdown();
                return;
            }
        }

        // Final delivery: hook, parent report, optional higher-eCPM replacement, listener
        // notification on the UI thread, then the round is locked and the worker cache is saved.
        AdLoader succeedLoader = getCurrentLoader();
        if (succeedLoader != null && (succeedLoader.isBiddingMode() || succeedLoader.isMultilevelMode())) {
            onWinnerChanged(succeedLoader, fallbackLoader);
        }
        tryReportToParent();
        tryReplaceWithHigherEcpm(succeedLoader);
        String trace2 = logPrefix + StringDecoder.decode("");
        ThreadUtils.runInUIThread(this::reportLoadedAndNotify);
        loadingInProgress = true;
        if (worker != null) worker.saveLoaderCache(workerKey);
    }

    /**
     * Timer for a waited-on bid-limit candidate; it ends the wait by removing that loader and
     * dispatching once more.
     */
    private void onS2sDelayedLoaded(AdLoader delayed) {
        delayedLoadFinished = true;
        String trace = logPrefix + StringDecoder.decode("");
        finishLoading(delayed);
    }

    /**
     * No load result came from the S2S winner in time; it is treated as a failure through
     * finishLoading.
     */
    private void onS2sTimeout() {
        delayedLoadFinished = true;
        String trace = logPrefix + StringDecoder.decode("");
        finishLoading(pendingS2sLoader);
    }

    /**
     * Removes the loader and sets loadExhausted, so the next dispatch cannot choose a candidate
     * again and goes to the fallback or failure path.
     */
    private void finishLoading(AdLoader loader) {
        if (loader != null) removeLoader(loader);
        loadingInProgress = false;
        hasLoaderSwitched = false;
        loadExhausted = true;
        scheduleDispatch();
    }

    private boolean hasValidLoader() {
        return findValidLoader() != null;
    }

    /**
     * Returns true for an empty chain; any loader that is S2S-priced, still pending, or loaded
     * makes it false.
     */
    private boolean allLoadersFailed() {
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (cursor.isBiddingMode() && cursor.isBiddingModeS2s() && cursor.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (!cursor.mHasLoadResult) return false;
            if (cursor.loadSucceed) return false;
            cursor = cursor.getNextLoader();
        }
        return true;
    }

    /**
     * Skips the excluded loader and any loader without curADSourceEcpmPrice. An S2S bidding loader
     * returns immediately when it is the first priced one or beats the best so far. Otherwise the
     * best loaded loader by price wins. Example: loaded 5, then S2S 7 returns the S2S loader.
     */
    private AdLoader findHighestEcpmLoader(AdLoader exclude) {
        AdLoader cursor = headLoader;
        AdLoader best = null;
        if (cursor == null) return null;
        while (cursor != null) {
            if (cursor == exclude) { cursor = cursor.getNextLoader(); continue; }
            if (cursor.isBiddingMode() && cursor.isBiddingModeS2s()) {
                if (best == null && cursor.curADSourceEcpmPrice != null) return cursor;
                if (cursor.curADSourceEcpmPrice != null && cursor.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    return cursor;
                }
            }
            if (cursor.mHasLoadResult && cursor.loadSucceed) {
                if (best == null && cursor.curADSourceEcpmPrice != null) {
                    best = cursor;
                } else if (cursor.curADSourceEcpmPrice != null && cursor.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = cursor;
                }
            }
            cursor = cursor.getNextLoader();
        }
        return best;
    }

    /**
     * 结算竞胜：遍历链表中所有bidding loader，非竞胜者调用biddingECPMLoss，
     * 再销毁所有loader并将竞胜者重新插入链表
     */
    private void settleBidding() {
        // Bidding is settled once per instance; later dispatches skip it.
        if (biddingSettled) return;
        String trace = logPrefix + StringDecoder.decode("");
        if (headLoader == null) return;
        // Null while hasLoaderSwitched is false, in which case no loss is reported.
        AdLoader winner = getSucceedBiddingLoader();
        if (winner == null) return;

        // 遍历所有loader，除了竞胜者外都调用biddingECPMLoss
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (cursor != winner && cursor.isBiddingMode()) {
                if (cursor.isBiddingModeS2s()) {
                    cursor.biddingECPMLoss(winner);
                } else if (cursor.mHasLoadResult && cursor.loadSucceed) {
                    cursor.biddingECPMLoss(winner);
                }
            }
            cursor = cursor.getNextLoader();
        }

        // Destroys the chain and inserts the winner back, so only the winner remains linked.
        destroyLoaders(false);
        insertLoader(winner);
        String trace2 = logPrefix + StringDecoder.decode("");
        biddingSettled = true;
    }

    /**
     * 返回当前竞胜的loader
     */
    public AdLoader getSucceedBiddingLoader() {
        // Same guard as getCurrentLoader, but asks the head for its succeeded loader with S2S
        // taken into account.
        if (hasLoaderSwitched && headLoader != null) {
            return headLoader.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    public void setStratifyGroup(AdLoaderController group) {
        this.stratifyGroup = group;
    }

    public AdLoaderController getStratifyGroup() {
        return stratifyGroup;
    }

    /**
     * Writes the winner's source, priority, weight, start state and position to the worker log,
     * then notifies the listener; used when a pending S2S winner loads.
     */
    private void onLoadedDispatch() {
        if (worker != null) {
            AdLoader current = getCurrentLoader();
            if (current != null) {
                worker.appendLog(StringDecoder.decode("") + current.getSource().getSourceType());
                worker.appendLog(StringDecoder.decode("") + current.getPriorityS());
                worker.appendLog(StringDecoder.decode("") + current.getWeightL());
                worker.appendLog(StringDecoder.decode("") + worker.hasStarted());
                worker.appendLog(StringDecoder.decode("") + current.getPositionId());
            }
        }
        if (listener != null) {
            String trace = logPrefix + StringDecoder.decode("");
            listener.onAdLoaded();
        }
    }

    /**
     * Same log lines as onLoadedDispatch, with worker and listener read into locals once so a
     * concurrent reset cannot leave one of them null midway.
     */
    private void reportLoadedAndNotify() {
        AdLoader current = getCurrentLoader();
        AdWorker currentWorker = this.worker;
        if (currentWorker != null && current != null) {
            currentWorker.appendLog(StringDecoder.decode("") + current.getSource().getSourceType());
            currentWorker.appendLog(StringDecoder.decode("") + current.getPriorityS());
            currentWorker.appendLog(StringDecoder.decode("") + current.getWeightL());
            currentWorker.appendLog(StringDecoder.decode("") + currentWorker.hasStarted());
            currentWorker.appendLog(StringDecoder.decode("") + current.getPositionId());
        }
        String trace = logPrefix + StringDecoder.decode("");
        IAdListener currentListener = this.listener;
        if (currentListener != null) currentListener.onAdLoaded();
    }

    private void notifyAdLoaded() {
        String trace = logPrefix + StringDecoder.decode("");
        IAdListener currentListener = this.listener;
        if (currentListener != null) currentListener.onAdLoaded();
    }

    /**
     * Highest curADSourceEcpmPrice among usable loaders; loaders without a price are skipped, and
     * ties keep the earlier one. Example: 5, null, 8, 8 picks the first 8.
     */
    private AdLoader findValidLoader() {
        AdLoader cursor = headLoader;
        if (cursor == null) return null;
        AdLoader best = null;
        while (cursor != null) {
            if (isLoaderUsable(cursor)) {
                if (best == null && cursor.curADSourceEcpmPrice != null) {
                    best = cursor;
                } else if (cursor.curADSourceEcpmPrice != null && cursor.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = cursor;
                }
            }
            cursor = cursor.getNextLoader();
        }
        return best;
    }

    /**
     * Logs the failure to the worker, if any, and reports onAdFailed to the listener, if any.
     */
    private void notifyAdFailed() {
        AdWorker currentWorker = this.worker;
        if (currentWorker != null) currentWorker.appendLog(StringDecoder.decode(""));
        String trace = logPrefix + StringDecoder.decode("");
        IAdListener currentListener = this.listener;
        if (currentListener != null) currentListener.onAdFailed(StringDecoder.decode(""));
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onPrimaryLoaderFailed(AdLoader loader) {
        String.format(StringDecoder.decode(""), logPrefix, Integer.valueOf(loader.getIndex()), loader.curADSourceEcpmPrice, loader.getPositionId(), loader.getSource().getSourceType());
        // Handled like a fallback failure: shared result processing, then a possible report to the
        // parent.
        onLoaderResult(loader);
        tryReportToParent();
    }

    /**
     * Reports the position as finished only when the parent is ready, the parent controller's
     * loaders (if any) are processed, and so are this chain's.
     */
    protected void tryReportToParent() {
        boolean isClearToReport;
        if (parentGroup != null) {
            isClearToReport = parentReady && parentGroup.allLoadersProcessed();
        } else {
            isClearToReport = parentReady;
        }

        if (!isClearToReport) return;
        // With an S2S winner pending, an already delivered ad is reported right away; otherwise
        // the report waits until loadExhausted ends the wait.
        if (biddingResultPending) {
            if (loadingInProgress && getCurrentLoader() != null) {
                getWorker().onLoadFinished(adPosition);
                return;
            }
            if (!loadExhausted) return;
        }

        if (!allLoadersProcessed()) return;
        getWorker().onLoadFinished(adPosition);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AdLoaderController.AdEvent) {
            AdLoaderController.AdEvent event = (AdLoaderController.AdEvent) arg;
            String msg = event.message;
            if (StringDecoder.decode("").equals(msg)) {
                scheduleDispatch();
                tryReportToParent();
            } else if (StringDecoder.decode("").equals(msg)) {
                attachParent(event.owner);
            }
        }
    }

    /**
     * A null parent means no fallback; otherwise the parent's current loader is taken as the
     * fallback at this moment.
     */
    private void attachParent(AdLoaderController parent) {
        this.parentGroup = parent;
        this.parentReady = true;
        if (parent == null) {
            noFallbackLoader = true;
        } else {
            fallbackLoader = parent.getCurrentLoader();
            noFallbackLoader = fallbackLoader == null;
        }

        // Dispatch runs only once the local round is complete; otherwise the result handlers
        // trigger it later.
        if (allLoadersProcessed()) {
            scheduleDispatch();
        } else {
            String trace = logPrefix + StringDecoder.decode("");
        }
    }

    @Override
    public AdLoader getCurrentLoader() {
        if (hasLoaderSwitched && headLoader != null) {
            return headLoader.getSucceedLoader();
        }
        if (hasLoaderSwitched) {
            AdLoader loader = pollLoader(false);
            if (loader != null) {
                String trace = logPrefix + StringDecoder.decode("") + loader.getPositionId();
                insertLoader(loader);
                return getCurrentLoader();
            }
        }
        return null;
    }
}
