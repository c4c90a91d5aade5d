/*
 * Covers the desktop widgets. A registered IWidgetViewGenerator records its callbacks, enabling
 * NewAppWidget starts AppWidgetUpdateService, and driving the main looper shows the view
 * regenerated on a three-second period until disabling stops the service. A Robolectric-created
 * EmptyWidget opens the configured click target. WidgetGuideDialog is shown as a fragment and must
 * report its dismissal and keep its title across activity recreation.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.support.R;
import com.xm.ark.support.SupportTest;
import com.xm.ark.support.functions.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The desktop widgets, their refresh service, the click target and the guide dialog. */
public class WidgetsTest extends SupportTest {

    @Test
    public void widgetOnTheDesktopIsRefreshedEveryThreeSecondsUntilItIsRemoved() {
        List<String> events = new ArrayList<>();
        // Each generator callback appends to events so both the count and the order of calls can
        // be asserted.
        WidgetApi.setWidgetViewGenerator(new IWidgetViewGenerator() {
            @Override
            public RemoteViews generateWidgetView(Context context) {
                events.add("view");
                return new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            }

            @Override
            public void onEnable(Context context, int widgetType) {
                events.add("enabled");
            }

            @Override
            public void onDisable(Context context, int widgetType) {
                events.add("disabled");
            }

            @Override
            public void onReceive(Context context, Intent intent, int widgetType) {
            }

            @Override
            public void onUpdate(Context context, AppWidgetManager manager, int[] ids, int widgetType) {
            }
        });
        // Enabling reports to the generator and starts the update service; the started intent is
        // then taken from the shadow.
        new NewAppWidget().onEnabled(app);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetUpdateService.class.getName(), service.getComponent().getClassName());

        // Running startCommand on that intent begins the refresh loop, which generates the first
        // view immediately.
        Robolectric.buildService(AppWidgetUpdateService.class, service).create().startCommand(0, 1);
        // Advances 6100 ms of main-looper time. With a three-second period this covers the
        // immediate view plus refreshes at 3000 and 6000 ms, giving three views; the extra 100 ms
        // keeps the 6000 ms tick inside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals("[enabled, view, view, view]", events.toString());

        // Disabling stops the update service and reports disabled to the generator.
        new NewAppWidget().onDisabled(app);
        assertEquals(AppWidgetUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(events.contains("disabled"));
    }

    @Test
    public void oneByOneWidgetOpensItsTargetAndTheGuideAsksToPinTheWidget() {
        // The click target must be set before the widget is created so its view is built with it.
        WidgetApi.setEmptyWidgetClickTarget(app, SettingActivity.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget builds EmptyWidget's view, and clicking its root sends the attached intent,
        // which starts the target activity.
        int id = widgets.createWidget(EmptyWidget.class, R.layout.empty_widget);
        widgets.getViewFor(id).findViewById(R.id.root).performClick();
        assertEquals(SettingActivity.class, started());

        List<String> events = new ArrayList<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WidgetGuideDialog.show(host.getSupportFragmentManager(), new WidgetGuideDialog.Builder().setTitle("add it"),
                new WidgetApi.CheckCallback() {
                    @Override
                    public void onSkipShow() {
                        events.add("skipped");
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        events.add("dismissed");
                    }
                });
        // Showing the dialog commits the fragment asynchronously, so the main looper is idled
        // before the fragment can be found by its simple-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        WidgetGuideDialog dialog = (WidgetGuideDialog) host.getSupportFragmentManager().findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        // The guide button dismisses the dialog; the dismissal is delivered to the callback after
        // another idle.
        dialog.getView().findViewById(R.id.tv_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded events are the failure message.
        assertTrue(events.toString(), events.contains("dismissed"));
    }

    @Test
    public void guideDialogKeepsItsTextWhenThePageIsRebuilt() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A null callback is accepted here.
        WidgetGuideDialog.show(host.get().getSupportFragmentManager(), new WidgetGuideDialog.Builder().setTitle("add it"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys and rebuilds the activity. The fragment manager restores the dialog,
        // so the title must survive through the restored fragment because the builder is not used
        // again.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WidgetGuideDialog dialog = (WidgetGuideDialog) host.get().getSupportFragmentManager().findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        assertEquals("add it", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
    }
}
