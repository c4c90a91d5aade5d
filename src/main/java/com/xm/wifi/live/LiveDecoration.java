package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面状态的 LiveData：ViewModel 从任意线程 postValue，页面按生命周期 observe
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
