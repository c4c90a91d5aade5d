/*
 * Base for the reward panels. It inflates the layout from getLayoutId, lets subclasses find child
 * views and leaves data binding to bindData.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class RewardContainer {

    RewardListener listener;

    private final View rootView;

    /**
     * getLayoutId runs here, before subclass fields are set, so implementations must not read
     * instance state. The view is inflated against the parent for its layout params but not
     * attached, so the caller must add getRootView() itself.
     */
    public RewardContainer(Context context, ViewGroup rootView, RewardListener listener) {
        this.listener = listener;
        View inflate = LayoutInflater.from(context)
                .inflate(getLayoutId(), rootView, false);
        this.rootView = inflate;
    }

    /**
     * The cast is unchecked. Choosing a wrong T fails at the caller's assignment.
     */
    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }

    @LayoutRes
    abstract int getLayoutId();


    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public abstract void bindData(AdModuleExcitationBean data);
}
