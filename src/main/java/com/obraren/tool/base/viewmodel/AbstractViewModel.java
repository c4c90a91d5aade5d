package com.obraren.tool.base.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * 页面数据的基类
 */
public abstract class AbstractViewModel extends ViewModel {
}
