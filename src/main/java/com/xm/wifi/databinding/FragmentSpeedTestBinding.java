/*
 * Same binding pattern for the speed-test layout. inflate creates the tree and defers to bind,
 * which resolves seven required children and wraps the root cast to LinearLayout. A missing id
 * stops binding with a NullPointerException that names it, so a layout change shows up on the
 * first bind instead of at a later use.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.xm.wifi.R;

/**
 * View binding of layout fragment_speed_test.xml: its root and the views the code uses, looked up by id.
 */
public final class FragmentSpeedTestBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSpeed;

    /**
     * Its range and value are whatever the layout sets; the binding doesn't touch them.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvPing;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvUpload;

    /**
     * Typed as TextView, so the view with this id must be a TextView or a subclass, or binding
     * fails with a cast error.
     */
    @NonNull
    public final TextView btnStart;

    @NonNull
    public final FrameLayout flBannerAd;

    /**
     * Called only from bind, once each view has been found.
     */
    private FragmentSpeedTestBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpeed, @NonNull ProgressBar progressBar, @NonNull TextView tvPing, @NonNull TextView tvDownload, @NonNull TextView tvUpload, @NonNull TextView btnStart, @NonNull FrameLayout flBannerAd) {
        this.rootView = rootView;
        this.tvSpeed = tvSpeed;
        this.progressBar = progressBar;
        this.tvPing = tvPing;
        this.tvDownload = tvDownload;
        this.tvUpload = tvUpload;
        this.btnStart = btnStart;
        this.flBannerAd = flBannerAd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent drops the root's XML layout params; use the three-argument form to keep
        // them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then adds to the parent only when asked, so bind receives the same
        // root either way.
        View root = inflater.inflate(R.layout.fragment_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpeedTestBinding bind(@NonNull View rootView) {
        TextView tvSpeed = rootView.findViewById(R.id.tv_speed);
        if (tvSpeed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_speed));
        }
        // The view with this id must be a ProgressBar or a subclass, or the assignment throws
        // ClassCastException.
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_bar));
        }
        TextView tvPing = rootView.findViewById(R.id.tv_ping);
        if (tvPing == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_ping));
        }
        TextView tvDownload = rootView.findViewById(R.id.tv_download);
        if (tvDownload == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_download));
        }
        TextView tvUpload = rootView.findViewById(R.id.tv_upload);
        if (tvUpload == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_upload));
        }
        TextView btnStart = rootView.findViewById(R.id.btn_start);
        if (btnStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_start));
        }
        // Same id as in the safe-detect layout; the lookup stays within this root.
        FrameLayout flBannerAd = rootView.findViewById(R.id.fl_banner_ad);
        if (flBannerAd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_banner_ad));
        }
        // The cast needs the layout root to be a LinearLayout.
        return new FragmentSpeedTestBinding((LinearLayout) rootView, tvSpeed, progressBar, tvPing, tvDownload, tvUpload, btnStart, flBannerAd);
    }
}
