package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Shared part of the ad-SDK stand-ins (Baidu, CSJ/Pangle, GDT, Kuaishou; the SDKs are not served and their ad
 * services can't be reached): answers on the main thread as the SDKs do, and gives the plain views that stand for an
 * ad (a grey box with the placement's name) and the full-screen ad (a dialog over the activity with a close button).
 */
public final class StandInAds {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** Runs the SDK's answer on the main thread, after the call that asked for it has returned. */
    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    /** The activity an ad that is shown without one goes over: the context it was made with, else the top one. */
    public static Activity activity(Context context) {
        return context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
    }

    /** The ad's creative: a click on it runs {@code onClick}. */
    public static TextView creative(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(200);
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /** The creative filling the view, with a button ("Skip" for a splash, "Close" for a banner) that runs {@code onButton}. */
    public static ViewGroup withButton(Context context, String text, Runnable onClick, String button, Runnable onButton) {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(creative(context, text, onClick), new FrameLayout.LayoutParams(-1, -1));
        TextView skip = button(context, button, onButton);
        layout.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return layout;
    }

    /** Runs {@code onShow} once, when the view is on a window (at once if it already is). */
    public static void whenShown(View view, Runnable onShow) {
        if (view.isAttachedToWindow()) {
            post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * A full-screen ad (interstitial, full-screen or reward video) over the activity: {@code onShow} when it is shown,
     * {@code onClick} when the creative is clicked, {@code onClose} when it is closed (button, back or dismiss).
     */
    public static Dialog fullScreen(Activity activity, String text, Runnable onShow, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button(activity, "Close", dialog::dismiss));
        layout.addView(creative(activity, text, onClick), new LinearLayout.LayoutParams(-1, 0, 1f));
        dialog.setContentView(layout);
        if (onShow != null) {
            dialog.setOnShowListener(d -> onShow.run());
        }
        if (onClose != null) {
            dialog.setOnDismissListener(d -> onClose.run());
        }
        dialog.show();
        return dialog;
    }

    private static TextView button(Context context, String text, Runnable onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(24, 12, 24, 12);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }
}
