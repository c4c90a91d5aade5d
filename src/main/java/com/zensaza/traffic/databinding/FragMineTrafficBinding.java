/*
 * Resolves four TextView rows under a LinearLayout root and gives them to callers as public final
 * fields. inflate creates the tree and forwards it to bind. bind checks feedback_item,
 * agreement_item, setting_item and route_item in that order and stops at the first one missing.
 * The private constructor runs only after all four are found, so every field of a returned binding
 * is non-null.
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
 * View binding of layout frag_mine_traffic.xml: its root and the views the code uses, looked up by id.
 */
public final class FragMineTrafficBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * All four rows are declared TextView. If the layout changes one of them to another view
     * class, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView feedbackItem;

    @NonNull
    public final TextView agreementItem;

    @NonNull
    public final TextView settingItem;

    @NonNull
    public final TextView routeItem;

    private FragMineTrafficBinding(@NonNull LinearLayout rootView, @NonNull TextView feedbackItem, @NonNull TextView agreementItem, @NonNull TextView settingItem, @NonNull TextView routeItem) {
        this.rootView = rootView;
        this.feedbackItem = feedbackItem;
        this.agreementItem = agreementItem;
        this.settingItem = settingItem;
        this.routeItem = routeItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragMineTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams until
        // some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragMineTrafficBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; the flag below decides whether addView is called, and a null
        // parent with a true flag throws NullPointerException.
        View root = inflater.inflate(R.layout.frag_mine_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragMineTrafficBinding bind(@NonNull View rootView) {
        TextView feedbackItem = rootView.findViewById(R.id.feedback_item);
        // The message uses getResourceName, which gives the full package:type/entry form of the
        // id, so a crash log shows which id the layout lacks.
        if (feedbackItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_item));
        }
        TextView agreementItem = rootView.findViewById(R.id.agreement_item);
        if (agreementItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agreement_item));
        }
        TextView settingItem = rootView.findViewById(R.id.setting_item);
        if (settingItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_item));
        }
        TextView routeItem = rootView.findViewById(R.id.route_item);
        if (routeItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.route_item));
        }
        // The LinearLayout cast is checked last and throws ClassCastException for any other root
        // class.
        return new FragMineTrafficBinding((LinearLayout) rootView, feedbackItem, agreementItem, settingItem, routeItem);
    }
}
