/*
 * Holds references to a LinearLayout layout with four LinearLayout rows, four TextViews and back
 * and save TextViews, all resolved once by bind. inflate builds the view tree and hands it to
 * bind. bind looks up ten ids in a fixed order and throws NullPointerException naming the first
 * missing id, so a layout that is only partly right never yields a half-filled binding. Callers
 * keep the returned object and read its public final fields, and getRoot supplies the view to
 * display.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zensaza.traffic.R;

/**
 * View binding of layout activity_course_setting.xml: its root and the views the code uses, looked up by id.
 */
public final class ActivityCourseSettingBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which returns the narrower LinearLayout type
     * instead of the plain View that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView upperSpeedText;

    @NonNull
    public final TextView lowerSpeedText;

    @NonNull
    public final TextView dayOfMonthText;

    @NonNull
    public final TextView averageSpeedText;

    /**
     * The item rows are typed LinearLayout. If the layout swaps one of them for another container
     * class, bind fails with ClassCastException rather than NullPointerException.
     */
    @NonNull
    public final LinearLayout upperSpeedItem;

    @NonNull
    public final LinearLayout lowerSpeedItem;

    @NonNull
    public final LinearLayout dayOfMonthItem;

    @NonNull
    public final LinearLayout averageSpeedItem;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView saveButton;

    /**
     * Private: the only way to an instance is through bind, which has already checked every
     * argument for null.
     */
    private ActivityCourseSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView upperSpeedText, @NonNull TextView lowerSpeedText, @NonNull TextView dayOfMonthText, @NonNull TextView averageSpeedText, @NonNull LinearLayout upperSpeedItem, @NonNull LinearLayout lowerSpeedItem, @NonNull LinearLayout dayOfMonthItem, @NonNull LinearLayout averageSpeedItem, @NonNull TextView backButton, @NonNull TextView saveButton) {
        this.rootView = rootView;
        this.upperSpeedText = upperSpeedText;
        this.lowerSpeedText = lowerSpeedText;
        this.dayOfMonthText = dayOfMonthText;
        this.averageSpeedText = averageSpeedText;
        this.upperSpeedItem = upperSpeedItem;
        this.lowerSpeedItem = lowerSpeedItem;
        this.dayOfMonthItem = dayOfMonthItem;
        this.averageSpeedItem = averageSpeedItem;
        this.backButton = backButton;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes have no parent to be resolved
     * against. Use the three-argument form when the eventual container is known.
     */
    @NonNull
    public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the optional addView below is the single place where
        // attaching happens.
        View root = inflater.inflate(R.layout.activity_course_setting, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseSettingBinding bind(@NonNull View rootView) {
        // findViewById checks rootView and all of its descendants and returns the first match, so
        // each id must be unique within the layout or an unintended view may be bound.
        TextView upperSpeedText = rootView.findViewById(R.id.upper_speed_text);
        if (upperSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upper_speed_text));
        }
        TextView lowerSpeedText = rootView.findViewById(R.id.lower_speed_text);
        if (lowerSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lower_speed_text));
        }
        TextView dayOfMonthText = rootView.findViewById(R.id.day_of_month_text);
        if (dayOfMonthText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.day_of_month_text));
        }
        TextView averageSpeedText = rootView.findViewById(R.id.average_speed_text);
        if (averageSpeedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.average_speed_text));
        }
        LinearLayout upperSpeedItem = rootView.findViewById(R.id.upper_speed_item);
        if (upperSpeedItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upper_speed_item));
        }
        LinearLayout lowerSpeedItem = rootView.findViewById(R.id.lower_speed_item);
        if (lowerSpeedItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lower_speed_item));
        }
        LinearLayout dayOfMonthItem = rootView.findViewById(R.id.day_of_month_item);
        if (dayOfMonthItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.day_of_month_item));
        }
        LinearLayout averageSpeedItem = rootView.findViewById(R.id.average_speed_item);
        if (averageSpeedItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.average_speed_item));
        }
        TextView backButton = rootView.findViewById(R.id.back_button);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_button));
        }
        TextView saveButton = rootView.findViewById(R.id.save_button);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.save_button));
        }
        // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
        // only after all ten lookups have succeeded.
        return new ActivityCourseSettingBinding((LinearLayout) rootView, upperSpeedText, lowerSpeedText, dayOfMonthText, averageSpeedText, upperSpeedItem, lowerSpeedItem, dayOfMonthItem, averageSpeedItem, backButton, saveButton);
    }
}
