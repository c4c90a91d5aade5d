/*
 * Binds a ScrollView root to thirty-two views: sixteen held only as View, fourteen TextViews, a
 * FlowProgressView and a BarChart from the MPAndroidChart library. inflate produces the tree and
 * forwards it to bind. bind fetches the ids in the same order as the fields and constructor
 * parameters and fails fast on the first absent id. The sixteen plain View fields accept any view
 * class at their ids, and callers must cast to use anything beyond the View API. A built binding
 * is complete: every field is non-null and refers to a view inside the root's tree.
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
import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.FlowProgressView;

/**
 * View binding of layout fragment_trafficking_control.xml: its root and the views the code uses, looked up by id.
 */
public final class FragmentTraffickingControlBinding implements ViewBinding {

    /**
     * Exposed through getRoot with its ScrollView type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Declared as plain View, so any widget class at cash_layout satisfies bind. Code that needs
     * TextView or ViewGroup methods on it must cast, and that cast is checked only at run time.
     */
    @NonNull
    public final View cashLayout;

    /**
     * The open and close float-window views are separate fields. Nothing in this class links their
     * visibility, so any switching between them is left to the caller.
     */
    @NonNull
    public final View closeFloatWindowButton;

    @NonNull
    public final View openFloatWindowButton;

    @NonNull
    public final View appUsageButton;

    @NonNull
    public final View usageRemindButton;

    @NonNull
    public final View autoUpdateLayout;

    /**
     * Two tab indicators and two tab content views are bound as independent fields. The binding
     * keeps no selected-tab state, so a caller switching tabs must update all four views itself.
     */
    @NonNull
    public final View progressTabIndicator;

    @NonNull
    public final View autoUpdateTabIndicator;

    @NonNull
    public final View progressTabContent;

    @NonNull
    public final View autoUpdateTabContent;

    @NonNull
    public final View settingButton;

    @NonNull
    public final View permissionButton;

    /**
     * Named like text but held as View, so setText is not available without a cast.
     */
    @NonNull
    public final View permissionGrantedText;

    @NonNull
    public final View reportLaunchIcon;

    @NonNull
    public final View reportExitIcon;

    @NonNull
    public final View navigateLayout;

    /**
     * Typed FlowProgressView although named like a layout; bind's assignment throws
     * ClassCastException if progress_layout is any other class.
     */
    @NonNull
    public final FlowProgressView progressLayout;

    /**
     * The fourteen TextView fields start here. A view at any of their ids that is not a TextView
     * or subclass makes bind throw ClassCastException.
     */
    @NonNull
    public final TextView wifiNameText;

    @NonNull
    public final TextView wifiNameDetailText;

    @NonNull
    public final TextView cashText;

    @NonNull
    public final TextView totalMobileText;

    @NonNull
    public final TextView todayMobileText;

    @NonNull
    public final TextView cycleWifiText;

    @NonNull
    public final TextView cycleWifiDetailText;

    @NonNull
    public final TextView todayWifiText;

    @NonNull
    public final TextView mobileLabelText;

    @NonNull
    public final TextView remainingText;

    @NonNull
    public final TextView estimateHintText;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView resetDayText;

    @NonNull
    public final TextView daysLeftText;

    /**
     * Bound as a BarChart only; no data or styling is applied here, so callers configure the chart
     * after binding.
     */
    @NonNull
    public final BarChart barChart;

    /**
     * The thirty-two parameters follow bind's lookup order. Adding a view means updating the field
     * list, this signature, the lookup and the final call together. Swapping two arguments of the
     * same type still compiles and silently binds the wrong view.
     */
    private FragmentTraffickingControlBinding(@NonNull ScrollView rootView, @NonNull View cashLayout, @NonNull View closeFloatWindowButton, @NonNull View openFloatWindowButton, @NonNull View appUsageButton, @NonNull View usageRemindButton, @NonNull View autoUpdateLayout, @NonNull View progressTabIndicator, @NonNull View autoUpdateTabIndicator, @NonNull View progressTabContent, @NonNull View autoUpdateTabContent, @NonNull View settingButton, @NonNull View permissionButton, @NonNull View permissionGrantedText, @NonNull View reportLaunchIcon, @NonNull View reportExitIcon, @NonNull View navigateLayout, @NonNull FlowProgressView progressLayout, @NonNull TextView wifiNameText, @NonNull TextView wifiNameDetailText, @NonNull TextView cashText, @NonNull TextView totalMobileText, @NonNull TextView todayMobileText, @NonNull TextView cycleWifiText, @NonNull TextView cycleWifiDetailText, @NonNull TextView todayWifiText, @NonNull TextView mobileLabelText, @NonNull TextView remainingText, @NonNull TextView estimateHintText, @NonNull TextView percentText, @NonNull TextView resetDayText, @NonNull TextView daysLeftText, @NonNull BarChart barChart) {
        this.rootView = rootView;
        this.cashLayout = cashLayout;
        this.closeFloatWindowButton = closeFloatWindowButton;
        this.openFloatWindowButton = openFloatWindowButton;
        this.appUsageButton = appUsageButton;
        this.usageRemindButton = usageRemindButton;
        this.autoUpdateLayout = autoUpdateLayout;
        this.progressTabIndicator = progressTabIndicator;
        this.autoUpdateTabIndicator = autoUpdateTabIndicator;
        this.progressTabContent = progressTabContent;
        this.autoUpdateTabContent = autoUpdateTabContent;
        this.settingButton = settingButton;
        this.permissionButton = permissionButton;
        this.permissionGrantedText = permissionGrantedText;
        this.reportLaunchIcon = reportLaunchIcon;
        this.reportExitIcon = reportExitIcon;
        this.navigateLayout = navigateLayout;
        this.progressLayout = progressLayout;
        this.wifiNameText = wifiNameText;
        this.wifiNameDetailText = wifiNameDetailText;
        this.cashText = cashText;
        this.totalMobileText = totalMobileText;
        this.todayMobileText = todayMobileText;
        this.cycleWifiText = cycleWifiText;
        this.cycleWifiDetailText = cycleWifiDetailText;
        this.todayWifiText = todayWifiText;
        this.mobileLabelText = mobileLabelText;
        this.remainingText = remainingText;
        this.estimateHintText = estimateHintText;
        this.percentText = percentText;
        this.resetDayText = resetDayText;
        this.daysLeftText = daysLeftText;
        this.barChart = barChart;
    }

    /**
     * Returns the ScrollView passed to bind, the same object whether or not it was attached to a
     * parent.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Forwards a null parent and false, so the root gets no LayoutParams from a parent here.
     */
    @NonNull
    public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when a parent is given; the parent then only shapes the
        // root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_trafficking_control, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTraffickingControlBinding bind(@NonNull View rootView) {
        // The first failed lookup ends bind, so a layout missing several ids reports only the
        // earliest in this order. For example, with cash_layout and bar_chart both absent, only
        // cash_layout is named.
        View cashLayout = rootView.findViewById(R.id.cash_layout);
        if (cashLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cash_layout));
        }
        View closeFloatWindowButton = rootView.findViewById(R.id.close_float_window_button);
        if (closeFloatWindowButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close_float_window_button));
        }
        View openFloatWindowButton = rootView.findViewById(R.id.open_float_window_button);
        if (openFloatWindowButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.open_float_window_button));
        }
        View appUsageButton = rootView.findViewById(R.id.app_usage_button);
        if (appUsageButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_usage_button));
        }
        View usageRemindButton = rootView.findViewById(R.id.usage_remind_button);
        if (usageRemindButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.usage_remind_button));
        }
        View autoUpdateLayout = rootView.findViewById(R.id.auto_update_layout);
        if (autoUpdateLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.auto_update_layout));
        }
        View progressTabIndicator = rootView.findViewById(R.id.progress_tab_indicator);
        if (progressTabIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_tab_indicator));
        }
        View autoUpdateTabIndicator = rootView.findViewById(R.id.auto_update_tab_indicator);
        if (autoUpdateTabIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.auto_update_tab_indicator));
        }
        View progressTabContent = rootView.findViewById(R.id.progress_tab_content);
        if (progressTabContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_tab_content));
        }
        View autoUpdateTabContent = rootView.findViewById(R.id.auto_update_tab_content);
        if (autoUpdateTabContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.auto_update_tab_content));
        }
        View settingButton = rootView.findViewById(R.id.setting_button);
        if (settingButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.setting_button));
        }
        // permission_button and permission_granted_text are both required, so both must exist in
        // the layout even if only one is shown at a time.
        View permissionButton = rootView.findViewById(R.id.permission_button);
        if (permissionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.permission_button));
        }
        View permissionGrantedText = rootView.findViewById(R.id.permission_granted_text);
        if (permissionGrantedText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.permission_granted_text));
        }
        View reportLaunchIcon = rootView.findViewById(R.id.report_launch_icon);
        if (reportLaunchIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.report_launch_icon));
        }
        View reportExitIcon = rootView.findViewById(R.id.report_exit_icon);
        if (reportExitIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.report_exit_icon));
        }
        View navigateLayout = rootView.findViewById(R.id.navigate_layout);
        if (navigateLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.navigate_layout));
        }
        // findViewById infers FlowProgressView here. A view of another class at this id throws
        // ClassCastException on assignment, before the null check runs.
        FlowProgressView progressLayout = rootView.findViewById(R.id.progress_layout);
        if (progressLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_layout));
        }
        // From here to days_left_text, each lookup is assigned to a TextView, so the class check
        // happens on assignment and the null check follows.
        TextView wifiNameText = rootView.findViewById(R.id.wifi_name_text);
        if (wifiNameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wifi_name_text));
        }
        TextView wifiNameDetailText = rootView.findViewById(R.id.wifi_name_detail_text);
        if (wifiNameDetailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wifi_name_detail_text));
        }
        TextView cashText = rootView.findViewById(R.id.cash_text);
        if (cashText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cash_text));
        }
        TextView totalMobileText = rootView.findViewById(R.id.total_mobile_text);
        if (totalMobileText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.total_mobile_text));
        }
        TextView todayMobileText = rootView.findViewById(R.id.today_mobile_text);
        if (todayMobileText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.today_mobile_text));
        }
        TextView cycleWifiText = rootView.findViewById(R.id.cycle_wifi_text);
        if (cycleWifiText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cycle_wifi_text));
        }
        TextView cycleWifiDetailText = rootView.findViewById(R.id.cycle_wifi_detail_text);
        if (cycleWifiDetailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cycle_wifi_detail_text));
        }
        TextView todayWifiText = rootView.findViewById(R.id.today_wifi_text);
        if (todayWifiText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.today_wifi_text));
        }
        TextView mobileLabelText = rootView.findViewById(R.id.mobile_label_text);
        if (mobileLabelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mobile_label_text));
        }
        TextView remainingText = rootView.findViewById(R.id.remaining_text);
        if (remainingText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.remaining_text));
        }
        TextView estimateHintText = rootView.findViewById(R.id.estimate_hint_text);
        if (estimateHintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.estimate_hint_text));
        }
        TextView percentText = rootView.findViewById(R.id.percent_text);
        if (percentText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.percent_text));
        }
        TextView resetDayText = rootView.findViewById(R.id.reset_day_text);
        if (resetDayText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.reset_day_text));
        }
        TextView daysLeftText = rootView.findViewById(R.id.days_left_text);
        if (daysLeftText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.days_left_text));
        }
        // The same pattern applies to the chart: a missing bar_chart id gives
        // NullPointerException, and another view class at that id gives ClassCastException.
        BarChart barChart = rootView.findViewById(R.id.bar_chart);
        if (barChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bar_chart));
        }
        // The ScrollView cast runs last, so a root of another class throws ClassCastException only
        // after all thirty-two lookups have succeeded.
        return new FragmentTraffickingControlBinding((ScrollView) rootView, cashLayout, closeFloatWindowButton, openFloatWindowButton, appUsageButton, usageRemindButton, autoUpdateLayout, progressTabIndicator, autoUpdateTabIndicator, progressTabContent, autoUpdateTabContent, settingButton, permissionButton, permissionGrantedText, reportLaunchIcon, reportExitIcon, navigateLayout, progressLayout, wifiNameText, wifiNameDetailText, cashText, totalMobileText, todayMobileText, cycleWifiText, cycleWifiDetailText, todayWifiText, mobileLabelText, remainingText, estimateHintText, percentText, resetDayText, daysLeftText, barChart);
    }
}
