/*
 * A single shared instance acts as both the view generator and the updater for a widget layout
 * with two parts, each with a title, an icon, a temperature and a weather text, plus one air text.
 * updateWidget stores the WidgetData it is given and asks the base class to refresh with the
 * stored application context. bindViews copies every field into the RemoteViews, falling back to
 * built-in default data when none has been supplied, and puts the base class's default click
 * intent on the root view. Data is put together through the nested Builder, whose build() passes
 * itself to WidgetData's private constructor.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

@Deprecated
public class DemoWidgetViewController extends BaseWidgetView {

    /**
     * Created on first use by getInstance and never replaced, so every generator and updater
     * handed out is this same object with the same data.
     */
    private static DemoWidgetViewController instance;

    /**
     * Holds the application context taken in getInstance, so the singleton does not keep an
     * activity alive; it is used for the click intent and the data-change notification.
     */
    private Context context;
    /**
     * Null until updateWidget runs; bindViews fills it with default data if it is still null, and
     * that default then stays until updateWidget replaces it.
     */
    private WidgetData widgetData;

    @Override
    protected void bindViews(RemoteViews remoteViews) {
        if (widgetData == null) {

            // 如果数据为空构建一个假的数据
            widgetData = buildWidgetData();
        }

        // Each text and icon view maps to one WidgetData field, with part 1 fields going to the _1
        // view ids and part 2 fields to the _2 ids.
        remoteViews.setTextViewText(R.id.tv_title_1, widgetData.part1Title);
        remoteViews.setTextViewText(R.id.tv_title_2, widgetData.part2Title);

        remoteViews.setImageViewResource(R.id.iv_part_1, widgetData.icon1Res);
        remoteViews.setImageViewResource(R.id.iv_part_2, widgetData.icon2Res);

        remoteViews.setTextViewText(R.id.tv_temp_1, widgetData.temp1);
        remoteViews.setTextViewText(R.id.tv_weather_1, widgetData.weather1);
        remoteViews.setTextViewText(R.id.tv_temp_2, widgetData.temp2);
        remoteViews.setTextViewText(R.id.tv_weather_2, widgetData.weather2);

        remoteViews.setTextViewText(R.id.tv_air, widgetData.air);

        // 设置点击事件
        PendingIntent defaultPendingIntent = generateDefaultClickPendingIntent(context);
        // The click is bound to the root layout, so a tap anywhere on the widget fires the default
        // intent.
        remoteViews.setOnClickPendingIntent(R.id.fl_root, defaultPendingIntent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_cus_widget_2;
    }

    @Override
    public void updateWidget(Object data) {
        // The cast throws ClassCastException for any object that is not a WidgetData; null passes
        // the cast and makes the next bind use the default data again.
        widgetData = (WidgetData) data;
        notifyWidgetDataChange(context);
    }

    @Override
    public void onEnable(Context context, int id) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + id;
    }

    @Override
    public void onDisable(Context context, int id) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + id;
    }

    /**
     * Fields are private, have no setters and are set only from a Builder; the enclosing class
     * reads them directly when binding views.
     */
    public static class WidgetData {
        private String part1Title;
        private String part2Title;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String air;
        private int icon1Res;
        private int icon2Res;

        private WidgetData(Builder builder) {
            this.part1Title = builder.part1Title;
            this.part2Title = builder.part2Title;
            this.temp1 = builder.temp1;
            this.temp2 = builder.temp2;
            this.weather1 = builder.weather1;
            this.weather2 = builder.weather2;
            this.air = builder.air;
            this.icon1Res = builder.icon1Res;
            this.icon2Res = builder.icon2Res;
        }

    }

    /**
     * Each setter returns the same builder for chaining; strings that are never set stay null and
     * icons that are never set stay 0.
     */
    public static final class Builder {
        private String part1Title;
        private String part2Title;
        private String temp1;
        private String temp2;
        private String weather1;
        private String weather2;
        private String air;
        private int icon1Res;
        private int icon2Res;

        public Builder() {
        }

        public Builder part1Title(String val) {
            this.part1Title = val;
            return this;
        }

        public Builder part2Title(String val) {
            part2Title = val;
            return this;
        }

        public Builder temp1(String val) {
            temp1 = val;
            return this;
        }

        public Builder temp2(String val) {
            temp2 = val;
            return this;
        }

        public Builder weather1(String val) {
            weather1 = val;
            return this;
        }

        public Builder weather2(String val) {
            weather2 = val;
            return this;
        }

        public Builder air(String val) {
            air = val;
            return this;
        }

        public Builder icon1Res(int val) {
            icon1Res = val;
            return this;
        }

        public Builder icon2Res(int val) {
            icon2Res = val;
            return this;
        }

        /**
         * Each call makes a new WidgetData from the builder's current values, so one builder can
         * produce several snapshots.
         */
        public WidgetData build() {
            return new WidgetData(this);
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DemoWidgetViewController(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls return the existing instance whatever
     * context they pass.
     */
    private static BaseWidgetView getInstance(Context context) {
        if (instance == null) {
            instance = new DemoWidgetViewController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The generator and the updater are the same object, so data pushed through getWidgetUpdater
     * shows in views built through getGenerator.
     */
    public static IWidgetViewGenerator getGenerator(Context context) {
        return getInstance(context);
    }

    public static IWidgetUpdater getWidgetUpdater(Context context) {
        return getInstance(context);
    }

    /**
     * Default data for bindViews: fixed mipmap icons for both parts and a decoded string for each
     * of the seven text fields.
     */
    private WidgetData buildWidgetData() {
        return new Builder()
                .icon1Res(R.mipmap.energy_bottle)
                .icon2Res(R.mipmap.icon_jindou)
                .part1Title(StringDecoder.decode(""))
                .part2Title(StringDecoder.decode(""))
                .temp1(StringDecoder.decode(""))
                .temp2(StringDecoder.decode(""))
                .weather1(StringDecoder.decode(""))
                .weather2(StringDecoder.decode(""))
                .air(StringDecoder.decode(""))
                .build();
    }
}
