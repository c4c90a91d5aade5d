/*
 * Holds the root FrameLayout and three child views of the web page layout, all produced in one
 * step by inflate. inflate builds the view tree detached from any parent, finds each child by id,
 * and hands all four views to the private constructor, which is the only way to get an instance.
 */
package cn.obraren.company.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.obraren.company.base.R;

import com.quavafen.stepaward.base.view.FakeStatusBar;

/**
 * View binding of layout common_activity_web.xml: its root and the views the code uses, looked up by id.
 */
public final class CommonActivityWebBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FakeStatusBar fakeStatusBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrameLayout flContainer;

    private CommonActivityWebBinding(@NonNull FrameLayout rootView, @NonNull FakeStatusBar fakeStatusBar,
                                     @NonNull ImageView ivBack, @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.fakeStatusBar = fakeStatusBar;
        this.ivBack = ivBack;
        this.flContainer = flContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false inflates the tree standalone, so the caller
        // attaches getRoot() itself, for example through setContentView.
        View root = inflater.inflate(R.layout.common_activity_web, null, false);
        // The root must be a FrameLayout or the cast throws ClassCastException, and each child is
        // looked up only within this new tree.
        return new CommonActivityWebBinding((FrameLayout) root, root.findViewById(R.id.fake_status_bar),
                root.findViewById(R.id.iv_back), root.findViewById(R.id.fl_container));
    }
}
