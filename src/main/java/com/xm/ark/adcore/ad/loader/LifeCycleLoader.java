/*
 * Ties a loader to an Activity's lifecycle. preDoShow rebinds: it unbinds any earlier binding and,
 * if the activity is still alive, binds an observer through LifecycleBinder. Each lifecycle event
 * runs a private handler that forwards to an empty protected hook for subclasses to override.
 * postDoShow, for listed source types, watches the ad container and unbinds when that view is
 * removed. The observer is created once and reused, so binding and unbinding pass the same
 * instance.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.ViewRemoveWatcher;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;

public abstract class LifeCycleLoader {
    /**
     * Created lazily by getLifecycleObserver and then kept; unbind must receive this same object
     * to detach it.
     */
    protected LifecycleObserver lifecycleObserver;

    /**
     * Set only by reInitObservable for a live activity; stays null until the first successful
     * bind.
     */
    protected LifecycleBinder.Binding observable;

    /**
     * Tag used by tag() for subclasses that are not AdLoader.
     */
    private String tag = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Each handler resolves the tag first and then calls the matching overridable hook; they run
     * only from the observer built in getLifecycleObserver.
     */
    private void handlerOnCreate() {
        tag();
        String message = this + com.obraren.step_obraren.StringDecoder.decode("");
        onCreate();
    }

    private void handlerOnDestroy() {
        tag();
        String message = this + com.obraren.step_obraren.StringDecoder.decode("");
        onDestroy();
    }

    private void handlerOnPause() {
        tag();
        String message = this + com.obraren.step_obraren.StringDecoder.decode("");
        onPause();
    }

    private void handlerOnResume() {
        tag();
        String message = this + com.obraren.step_obraren.StringDecoder.decode("");
        onResume();
    }

    private void handlerOnStart() {
        tag();
        String message = this + com.obraren.step_obraren.StringDecoder.decode("");
        onStart();
    }

    private void handlerOnStop() {
        tag();
        String message = this + com.obraren.step_obraren.StringDecoder.decode("");
        onStop();
    }

    /**
     * AdLoader subclasses report their own AD_LOG_TAG; any other subclass gets the shared tag
     * field.
     */
    private String tag() {
        if (this instanceof AdLoader) {
            return ((AdLoader) this).AD_LOG_TAG;
        }
        return tag;
    }

    /**
     * Watches the container only if type equals getType() of some entry: for example, type 3 with
     * an array holding a type-3 entry installs the watcher. No match or a null container does
     * nothing, and a null array throws NullPointerException in the loop.
     */
    protected void checkAndRemoveInSpecialType(ViewGroup adContainer, int type,
                                               AdSourceType[] adSourceTypes) {
        boolean containsType = false;
        for (AdSourceType adSourceType : adSourceTypes) {
            if (adSourceType.getType() == type) {
                containsType = true;
                break;
            }
        }
        if (containsType) {
            if (adContainer != null) {
                // removeObserver is the callback, so when the container leaves the view tree the
                // lifecycle binding is dropped even if the activity lives on.
                ViewRemoveWatcher.watchViewRemoval(adContainer, null, this::removeObserver);
            }
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Lazy creation returns the same instance every time, which removeObserver relies on to
        // unbind exactly what reInitObservable bound.
        if (lifecycleObserver == null) {
            // Every override calls its handler first, so subclasses respond only by overriding the
            // protected hooks, not this anonymous class.
            lifecycleObserver = new AutoUnregisterLifeObserver() {

                @Override
                public void onDestroy() {
                    handlerOnDestroy();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onCreate() {
                    handlerOnCreate();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            };
        }
        return lifecycleObserver;
    }

    /**
     * 在调用广告显示之后
     */
    protected void postDoShow(ViewGroup view, int type, AdSourceType[] adSourceTypes) {
        checkAndRemoveInSpecialType(view, type, adSourceTypes);
    }

    /**
     * 在调用广告显示之前
     */
    protected void preDoShow(Activity activity) {
        reInitObservable(activity);
    }

    /**
     * Unbinding before binding keeps this path to at most one active binding per loader. With a
     * null or destroyed activity nothing new is bound and observable keeps its previous value.
     */
    protected void reInitObservable(Activity activity) {
        removeObserver();
        if (activity != null && !activity.isDestroyed()) {
            observable = LifecycleBinder.bind(activity, getLifecycleObserver());
        }
    }

    /**
     * Does nothing before the first successful bind.
     */
    protected void removeObserver() {
        if (observable != null) {
            com.obraren.step_obraren.StringDecoder.decode("");
            observable.unbind(getLifecycleObserver());
        }
    }

    /**
     * These hooks are empty defaults that run on the matching Activity lifecycle events while
     * bound; subclasses override only those they need.
     */
    protected void onCreate() {

    }

    protected void onDestroy() {

    }

    protected void onPause() {

    }

    protected void onResume() {

    }

    protected void onStart() {

    }

    protected void onStop() {

    }
}
