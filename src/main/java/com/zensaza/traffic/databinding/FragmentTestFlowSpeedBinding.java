/*
 * Gives typed access to a ScrollView layout holding nine TextViews, a SpeedDashboardView and a
 * SpeedLineChart. inflate produces the tree and hands it to bind. bind fetches eleven ids in a
 * fixed order. It throws NullPointerException on the first id that is absent and
 * ClassCastException when an id belongs to a view of the wrong class. The binding holds strong
 * references to every bound view, so keeping the binding keeps the whole view tree alive.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.SpeedDashboardView;
import com.zensaza.traffic.view.SpeedLineChart;

/**
 * View binding of layout fragment_test_flow_speed.xml: its root and the views the code uses, looked up by id.
 */
public final class FragmentTestFlowSpeedBinding implements ViewBinding {

    /**
     * Returned by getRoot with its ScrollView type, so callers can scroll it without casting.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView coverageMapButton;

    @NonNull
    public final TextView nearbySpeedButton;

    @NonNull
    public final TextView startButton;

    @NonNull
    public final TextView currentSpeedText;

    @NonNull
    public final TextView downloadSpeedText;

    @NonNull
    public final TextView uploadSpeedText;

    @NonNull
    public final TextView pingText;

    @NonNull
    public final TextView networkTypeText;

    @NonNull
    public final TextView resultText;

    /**
     * Typed with the app's own view classes, so the layout must place these classes or subclasses
     * at these ids or the assignment in bind fails.
     */
    @NonNull
    public final SpeedDashboardView speedDashboard;

    @NonNull
    public final SpeedLineChart speedChart;

    /**
     * Private and called only from bind, after every lookup has passed its null check.
     */
    private FragmentTestFlowSpeedBinding(@NonNull ScrollView rootView, @NonNull TextView coverageMapButton, @NonNull TextView nearbySpeedButton, @NonNull TextView startButton, @NonNull TextView currentSpeedText, @NonNull TextView downloadSpeedText, @NonNull TextView uploadSpeedText, @NonNull TextView pingText, @NonNull TextView networkTypeText, @NonNull TextView resultText, @NonNull SpeedDashboardView speedDashboard, @NonNull SpeedLineChart speedChart) {
        this.rootView = rootView;
        this.coverageMapButton = coverageMapButton;
        this.nearbySpeedButton = nearbySpeedButton;
        this.startButton = startButton;
        this.currentSpeedText = currentSpeedText;
        this.downloadSpeedText = downloadSpeedText;
        this.uploadSpeedText = uploadSpeedText;
        this.pingText = pingText;
        this.networkTypeText = networkTypeText;
        this.resultText = resultText;
        this.speedDashboard = speedDashboard;
        this.speedChart = speedChart;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Null parent: the root's layout_ attributes get no parent to produce LayoutParams until it is
     * added somewhere.
     */
    @NonNull
    public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; attaching is done only by the explicit addView.
        View root = inflater.inflate(R.layout.fragment_test_flow_speed, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView and everything below it. A ScrollView holds a single
        // direct child, so these views are found inside that child's hierarchy.
        TextView coverageMapButton = rootView.findViewById(R.id.coverage_map_button);
        if (coverageMapButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.coverage_map_button));
        }
        TextView nearbySpeedButton = rootView.findViewById(R.id.nearby_speed_button);
        if (nearbySpeedButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nearby_speed_button));
        }
        TextView startButton = rootView.findViewById(R.id.start_button);
        if (startButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.start_button));
        }
        TextView currentSpeedText = rootView.findViewById(R.id.current_speed_text);
        if (currentSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.current_speed_text));
        }
        TextView downloadSpeedText = rootView.findViewById(R.id.download_speed_text);
        if (downloadSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.download_speed_text));
        }
        TextView uploadSpeedText = rootView.findViewById(R.id.upload_speed_text);
        if (uploadSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upload_speed_text));
        }
        TextView pingText = rootView.findViewById(R.id.ping_text);
        if (pingText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ping_text));
        }
        TextView networkTypeText = rootView.findViewById(R.id.network_type_text);
        if (networkTypeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.network_type_text));
        }
        TextView resultText = rootView.findViewById(R.id.result_text);
        if (resultText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.result_text));
        }
        // findViewById infers SpeedDashboardView here. The null check below catches a missing id,
        // but a view of the wrong class fails on this assignment before that check is reached.
        SpeedDashboardView speedDashboard = rootView.findViewById(R.id.speed_dashboard);
        if (speedDashboard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.speed_dashboard));
        }
        SpeedLineChart speedChart = rootView.findViewById(R.id.speed_chart);
        if (speedChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.speed_chart));
        }
        // Casting to ScrollView throws ClassCastException for any other root class; by this point
        // all eleven lookups have succeeded.
        return new FragmentTestFlowSpeedBinding((ScrollView) rootView, coverageMapButton, nearbySpeedButton, startButton, currentSpeedText, downloadSpeedText, uploadSpeedText, pingText, networkTypeText, resultText, speedDashboard, speedChart);
    }
}
