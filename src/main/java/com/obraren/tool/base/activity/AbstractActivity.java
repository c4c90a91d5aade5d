/*
 * Base activity whose onCreate fixes the order of setup: router injection, binding creation,
 * setContentView with the binding root, then initView and initData. Subclasses supply only the
 * binding and the two init steps, and binding is already set before either init step runs.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 使用 ViewBinding 的页面基类：创建绑定、注入路由参数，再依次初始化视图与数据
 *
 * @param <VB> 页面的视图绑定
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before initView and initData so that router-supplied fields are filled
        // by the time those methods read them.
        ARouter.getInstance().inject(this);
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    @NonNull
    protected abstract VB createBinding(@NonNull LayoutInflater layoutInflater);

    protected abstract void initView();

    protected abstract void initData();
}
