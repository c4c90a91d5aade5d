/*
 * Calls a listener when a view leaves the hierarchy, in one of two ways. Given a target view, it
 * watches rootView's direct children for the removal of that exact view. Without a target, it adds
 * a zero-size helper view to rootView and relies on the helper's own remove listener.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public class ViewRemoveWatcher {

    public static void watchViewRemoval(ViewGroup rootView, final View targetView, ObservableRemoveView.OnRemoveListener listener) {
        if (rootView == null) {
            return;
        }
        if (targetView != null) {
            // setOnHierarchyChangeListener replaces any listener already set on rootView. It fires
            // only for direct children, so removing the target from a deeper level is not
            // reported.
            rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // Compares by reference, so only the exact target instance triggers the
                    // listener. Exceptions thrown by the listener are swallowed so they do not
                    // escape the hierarchy callback.
                    if (listener != null && targetView == child) {
                        try {
                            listener.onRemove();
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        } else {
            ObservableRemoveView observableRemoveView = new ObservableRemoveView(rootView.getContext());
            // Width and height of 0 keep the helper from taking space, and index 0 places it
            // before the existing children.
            rootView.addView(observableRemoveView, 0, 0);
            observableRemoveView.setRemoveListener(() -> {
                if (listener != null) {
                    try {
                        listener.onRemove();
                    } catch (Exception ignore) {
                    }
                }
            });
        }
    }
}
