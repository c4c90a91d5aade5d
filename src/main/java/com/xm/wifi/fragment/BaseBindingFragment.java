package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.obraren.tool.base.viewmodel.AbstractViewModel;

/**
 * ViewBinding Fragment Base类, for Java
 *
 * @param <VB> binding的类型
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化 ViewBinding
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * 创建ViewBinding
     *
     * @param inflater 布局加载类
     * @param container parent
     * @return ViewBinding
     */
    protected abstract VB createBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    /**
     * 获取ViewModel, Kotlin 可使用 {@code by viewModels()} 方法
     *
     * @param owner        ViewModelStoreOwner
     * @param classViewModel vm 类型class
     * @param <VM>         VM
     * @return ViewModel 实例
     */
    protected <VM extends AbstractViewModel> VM getViewModel(@NonNull ViewModelStoreOwner owner, @NonNull Class<VM> classViewModel) {
        return new ViewModelProvider(owner).get(classViewModel);
    }
}
