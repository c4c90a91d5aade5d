/*
 * Overrides setValue so that, off the main thread, it falls back to postValue; on the main thread
 * the value is set and dispatched at once.
 */
package com.obraren.tool.base.live;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * 可观察的数据：任意线程都可以设置，观察者在主线程收到
 */
public class Live<T> extends MutableLiveData<T> {

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            // postValue defers delivery to the main thread, and if several values are posted
            // before that runs, only the latest is delivered.
            postValue(value);
        }
    }
}
