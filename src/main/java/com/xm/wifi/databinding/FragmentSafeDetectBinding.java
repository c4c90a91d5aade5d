/*
 * Inflates or wraps the safe-detect layout and resolves each required child once, exposing them as
 * final fields so callers skip repeated lookups. Both inflate forms inflate without attaching, add
 * the root to the parent only on request, and then hand it to bind. bind checks every id and stops
 * at the first one missing, naming its resource. The root must be a LinearLayout, because bind
 * casts it.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.xm.wifi.R;

/**
 * View binding of layout fragment_safe_detect.xml: its root and the views the code uses, looked up by id.
 */
public final class FragmentSafeDetectBinding implements ViewBinding {

    /**
     * Kept private; callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRotateOuter;

    @NonNull
    public final ImageView ivRotateInner;

    @NonNull
    public final FrameLayout layoutScanAnim;

    @NonNull
    public final LinearLayout layoutDetecting;

    @NonNull
    public final LinearLayout layoutResult;

    @NonNull
    public final LinearLayout layoutFinish;

    @NonNull
    public final LinearLayout layoutProgress;

    @NonNull
    public final TextView layoutExtra;

    /**
     * Adapter and layout manager are not set here; whoever uses the binding supplies them.
     */
    @NonNull
    public final RecyclerView rvDetectList;

    @NonNull
    public final FrameLayout flBannerAd;

    @NonNull
    public final TextView tvDetectStatus;

    /**
     * Private: instances come only from bind, after every argument has been checked to be
     * non-null.
     */
    private FragmentSafeDetectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRotateOuter, @NonNull ImageView ivRotateInner, @NonNull FrameLayout layoutScanAnim, @NonNull LinearLayout layoutDetecting, @NonNull LinearLayout layoutResult, @NonNull LinearLayout layoutFinish, @NonNull LinearLayout layoutProgress, @NonNull TextView layoutExtra, @NonNull RecyclerView rvDetectList, @NonNull FrameLayout flBannerAd, @NonNull TextView tvDetectStatus) {
        this.rootView = rootView;
        this.ivRotateOuter = ivRotateOuter;
        this.ivRotateInner = ivRotateInner;
        this.layoutScanAnim = layoutScanAnim;
        this.layoutDetecting = layoutDetecting;
        this.layoutResult = layoutResult;
        this.layoutFinish = layoutFinish;
        this.layoutProgress = layoutProgress;
        this.layoutExtra = layoutExtra;
        this.rvDetectList = rvDetectList;
        this.flBannerAd = flBannerAd;
        this.tvDetectStatus = tvDetectStatus;
    }

    /**
     * Returns the covariant LinearLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are dropped and the view isn't
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed so layout params are built for it, but attaching is done by
        // hand afterwards to keep a single path into bind.
        View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
        // Precondition: parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so the same missing-view checks run whether the tree was
        // inflated or already existed.
        return bind(root);
    }

    @NonNull
    public static FragmentSafeDetectBinding bind(@NonNull View rootView) {
        // findViewById returns the first match in the tree under rootView, so each id should
        // appear only once there.
        ImageView ivRotateOuter = rootView.findViewById(R.id.iv_rotate_outer);
        if (ivRotateOuter == null) {
            // The message carries getResourceName's package:id/entry form, e.g. one ending in
            // id/iv_rotate_outer.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_rotate_outer));
        }
        ImageView ivRotateInner = rootView.findViewById(R.id.iv_rotate_inner);
        if (ivRotateInner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_rotate_inner));
        }
        FrameLayout layoutScanAnim = rootView.findViewById(R.id.layout_scan_anim);
        if (layoutScanAnim == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_scan_anim));
        }
        LinearLayout layoutDetecting = rootView.findViewById(R.id.layout_detecting);
        if (layoutDetecting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_detecting));
        }
        LinearLayout layoutResult = rootView.findViewById(R.id.layout_result);
        if (layoutResult == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_result));
        }
        LinearLayout layoutFinish = rootView.findViewById(R.id.layout_finish);
        if (layoutFinish == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_finish));
        }
        LinearLayout layoutProgress = rootView.findViewById(R.id.layout_progress);
        if (layoutProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_progress));
        }
        TextView layoutExtra = rootView.findViewById(R.id.layout_extra);
        if (layoutExtra == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_extra));
        }
        RecyclerView rvDetectList = rootView.findViewById(R.id.rv_detect_list);
        if (rvDetectList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_detect_list));
        }
        // The speed-test binding uses the same fl_banner_ad id; each binding searches only its own
        // root, so they don't clash.
        FrameLayout flBannerAd = rootView.findViewById(R.id.fl_banner_ad);
        if (flBannerAd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_banner_ad));
        }
        TextView tvDetectStatus = rootView.findViewById(R.id.tv_detect_status);
        if (tvDetectStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_detect_status));
        }
        // Unchecked cast: a root of any other type throws ClassCastException here.
        return new FragmentSafeDetectBinding((LinearLayout) rootView, ivRotateOuter, ivRotateInner, layoutScanAnim, layoutDetecting, layoutResult, layoutFinish, layoutProgress, layoutExtra, rvDetectList, flBannerAd, tvDetectStatus);
    }
}
