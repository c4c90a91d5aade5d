/*
 * Wraps a layout whose root is a FrameLayout and exposes only that root, so bind casts and never
 * looks up child ids.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;

/**
 * View binding of layout activity_test.xml: its root and the views the code uses, looked up by id.
 */
public final class ActivityTestBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ActivityTestBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and attached by hand only on request; a true flag with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // With no child lookups, the only way this can fail is a ClassCastException when rootView
        // is not a FrameLayout.
        return new ActivityTestBinding((FrameLayout) rootView);
    }
}
