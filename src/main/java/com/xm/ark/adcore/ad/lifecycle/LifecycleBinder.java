/*
 * Attaches an observer to an activity's lifecycle in one of two ways. A LifecycleOwner activity
 * gets the observer on its own Lifecycle; any other activity gets ActivityLifecycleCallbacks,
 * registered on the Application, that forward only that activity's events. bind returns a Binding
 * that remembers which route was used, and unbind undoes it. On the callback route only
 * AutoUnregisterLifeObserver instances receive events, and the callbacks unregister themselves
 * after ON_DESTROY.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把生命周期回调绑定到页面：支持 LifecycleOwner 页面，普通 Activity 通过 ActivityLifecycleCallbacks 转发
 */
public final class LifecycleBinder {

    /**
     * Static helpers only; no instances are made.
     */
    private LifecycleBinder() {
    }

    public static Binding bind(Activity activity, LifecycleObserver observer) {
        // For a LifecycleOwner the observer joins the Lifecycle directly, so any LifecycleObserver
        // type works on this route.
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycle.addObserver(observer);
            return new Binding(lifecycle, null);
        }
        CallbacksBinding callbacks = new CallbacksBinding(activity, observer);
        // Registered on the Application, so the callbacks see every activity; post narrows them to
        // this one.
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        return new Binding(null, callbacks);
    }

    /**
     * 一次绑定，unbind 后不再回调
     */
    public static final class Binding {
        /**
         * Exactly one of lifecycle and callbacks is non-null, matching the route bind chose.
         */
        private final Lifecycle lifecycle;
        private final CallbacksBinding callbacks;

        private Binding(Lifecycle lifecycle, CallbacksBinding callbacks) {
            this.lifecycle = lifecycle;
            this.callbacks = callbacks;
        }

        /**
         * The observer argument is used only on the Lifecycle route. The callback route releases
         * whatever is passed.
         */
        public void unbind(LifecycleObserver observer) {
            if (lifecycle != null) {
                lifecycle.removeObserver(observer);
            }
            if (callbacks != null) {
                callbacks.release();
            }
        }
    }

    private static final class CallbacksBinding implements Application.ActivityLifecycleCallbacks {
        /**
         * Cleared by release, which blocks further posts and makes a second release do nothing.
         */
        private Activity activity;
        private final LifecycleObserver observer;

        CallbacksBinding(Activity activity, LifecycleObserver observer) {
            this.activity = activity;
            this.observer = observer;
        }

        void release() {
            if (activity != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                activity = null;
            }
        }

        /**
         * Events from other activities, and observers of other types, are dropped.
         */
        private void post(Activity a, Lifecycle.Event event) {
            if (a != activity || !(observer instanceof AutoUnregisterLifeObserver)) {
                return;
            }
            ((AutoUnregisterLifeObserver) observer).dispatch(event);
            // Releasing after ON_DESTROY matches AutoUnregisterLifeObserver removing itself on the
            // Lifecycle route.
            if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity a, @Nullable Bundle savedInstanceState) {
            post(a, Lifecycle.Event.ON_CREATE);
        }

        @Override
        public void onActivityStarted(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityResumed(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPaused(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityStopped(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_STOP);
        }

        /**
         * Saving state has no Lifecycle.Event, so nothing is posted.
         */
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity a) {
            post(a, Lifecycle.Event.ON_DESTROY);
        }
    }
}
