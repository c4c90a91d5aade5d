/*
 * Keeps one process-wide instance that turns ProcessLifecycleOwner start and stop events into
 * foreground (true) and background (false) callbacks for a list of ResultCallback2 listeners.
 * startObserving attaches the lifecycle observer once; onEcpmFailed adds a listener and
 * onEcpmLoaded removes one, and each lifecycle event walks the list in insertion order.
 */
package com.xm.ark.adcore.core.manager;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventListener2;
import unnamed.ResultCallback2;

public class ProcessLifecycleObserver implements EventListener2 {

    private static volatile ProcessLifecycleObserver instance;

    /**
     * Guards startObserving so the lifecycle observer is added only once per process.
     */
    private static boolean observerRegistered;


    /**
     * An ArrayList keeps duplicates, so a listener added twice is called twice per event and needs
     * two removals.
     */
    private final List<ResultCallback2> listeners = new ArrayList<>();

    private ProcessLifecycleObserver() {
    }


    public static void startObserving() {
        if (!observerRegistered) {
            observerRegistered = true;
            EventListener2 instance = getInstance();
            ((ProcessLifecycleObserver) instance).registerLifecycleObserver();
        }
    }

    private void notifyListeners(boolean isForeground) {
        // Listeners must not add or remove listeners inside onResult, since the for-each iterator
        // would then throw ConcurrentModificationException.
        for (ResultCallback2 listener : listeners) {
            listener.onResult(isForeground);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    // Forwards process-wide foreground/background changes to the listeners
    private void registerLifecycleObserver() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The lifecycle registry replays events up to its current state to a newly added observer,
        // so if the app is already started this immediately dispatches true.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                dispatchAppState(false);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                dispatchAppState(true);
                for (int i = 0; i < 10; i++) {
                }

            }
        });
    }

    public static EventListener2 getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two racing callers from each
        // creating one.
        if (instance == null) {
            try {
                synchronized (ProcessLifecycleObserver.class) {
                    if (instance == null) {
                        instance = new ProcessLifecycleObserver();
                    }
                }
            } catch (RuntimeException | Error e) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                throw e;
            }
        }
        EventListener2 result = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    private void dispatchAppState(boolean isForeground) {
        notifyListeners(isForeground);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onEcpmLoaded(ResultCallback2 listener) {
        // Removes only the first matching entry; a listener that was never added is ignored.
        listeners.remove(listener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onEcpmFailed(ResultCallback2 listener) {
        listeners.add(listener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
