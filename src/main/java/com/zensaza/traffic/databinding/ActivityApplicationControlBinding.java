/*
 * View binding for the application control screen. inflate builds the layout, and bind looks up
 * the back button, list, add button and edit label by id, failing at once if any is missing.
 * getRoot returns the LinearLayout root.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;

/**
 * View binding of layout activity_application_control.xml: its root and the views the code uses, looked up by id.
 */
public final class ActivityApplicationControlBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView btnAddApp;

    @NonNull
    public final TextView tvEdit;

    /**
     * Private; instances come only from bind, which makes sure every field is non-null.
     */
    private ActivityApplicationControlBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull RecyclerView recyclerView, @NonNull TextView btnAddApp, @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.btnAddApp = btnAddApp;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind received, the view the caller shows or attaches.
        return rootView;
    }

    @NonNull
    public static ActivityApplicationControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the root in XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplicationControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params; the root
        // is added afterwards when requested. A null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_application_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplicationControlBinding bind(@NonNull View rootView) {
        // Every view is required: a missing id throws NullPointerException naming the resource,
        // for example when a layout variant lacks btn_back.
        TextView btnBack = rootView.findViewById(R.id.btn_back);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_back));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        TextView btnAddApp = rootView.findViewById(R.id.btn_add_app);
        if (btnAddApp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_add_app));
        }
        TextView tvEdit = rootView.findViewById(R.id.tv_edit);
        if (tvEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_edit));
        }
        // The root is cast to LinearLayout, so binding a root of another type throws
        // ClassCastException.
        return new ActivityApplicationControlBinding((LinearLayout) rootView, btnBack, recyclerView, btnAddApp, tvEdit);
    }
}
