/*
 * Lets the user set an upper speed, a lower speed, an average speed and a day of the month, and
 * saves them. initView first fills the four text views and fields from stored preferences,
 * treating a stored 0 as "not set". Then it wires one click handler per item. The three speed
 * items share one TrafficSettingDialog, and each click swaps in its own confirm listener. The date
 * item opens a picker that shows only the day. Save writes all four values back to preferences and
 * returns the upper speed and day to the caller, but only when an upper speed has been chosen.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.dialog.TrafficSettingDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.utils.PreferenceReader;

import java.util.Date;

import unnamed.DatePickerBuilder;
import unnamed.OnDateSelectListener;

public class CourseSettingActivity extends AbstractActivity<ActivityCourseSettingBinding> {

    /**
     * Holds this activity so that the anonymous listeners can pass it to toasts and to the date
     * picker.
     */
    private Context context;
    /**
     * One dialog is shared by all three speed items. Each click installs its own confirm listener
     * before showing it, so a confirm always updates the item that opened it.
     */
    private TrafficSettingDialog settingDialog;
    /**
     * The four values below use 0 as "not set". initView loads only nonzero stored values, Save
     * requires upperSpeed to be nonzero, and the lower-speed dialog refuses input while upperSpeed
     * is 0.
     */
    private float upperSpeed = 0f;
    private float lowerSpeed = 0f;
    private int dayOfMonth = 0;
    private float averageSpeed = 0f;

    @Override
    protected void initView() {
        context = CourseSettingActivity.this;
        if (settingDialog == null) {
            settingDialog = new TrafficSettingDialog();
        }
        // The check reads with a default of 0, so a missing entry and a stored 0 are treated the
        // same: the text view keeps its layout default and the field stays 0.
        if (PreferenceReader.getFloat(StringDecoder.decode(""), 0f) != 0f) {
            binding.upperSpeedText.setText(PreferenceReader.getSavedFloat(StringDecoder.decode(""))+StringDecoder.decode(""));
            upperSpeed = PreferenceReader.getSavedFloat(StringDecoder.decode(""));
        }
        if (PreferenceReader.getFloat(StringDecoder.decode(""), 0f) != 0f) {
            binding.lowerSpeedText.setText(PreferenceReader.getSavedFloat(StringDecoder.decode(""))+StringDecoder.decode(""));
            lowerSpeed = PreferenceReader.getSavedFloat(StringDecoder.decode(""));
        }
        // The day is stored as an int, unlike the three speeds, and is read three times with the
        // same default of 0.
        if (PreferenceReader.getInt(StringDecoder.decode(""), 0) != 0) {
            binding.dayOfMonthText.setText(PreferenceReader.getInt(StringDecoder.decode(""), 0)+StringDecoder.decode(""));
            dayOfMonth = PreferenceReader.getInt(StringDecoder.decode(""), 0);
        }
        if (PreferenceReader.getFloat(StringDecoder.decode(""), 0f) != 0f) {
            binding.averageSpeedText.setText(PreferenceReader.getSavedFloat(StringDecoder.decode(""))+StringDecoder.decode(""));
            averageSpeed = PreferenceReader.getSavedFloat(StringDecoder.decode(""));
        }
        binding.upperSpeedItem.setOnClickListener(view -> {
            if (settingDialog == null) {
                settingDialog = new TrafficSettingDialog();
            }
            // The listener is replaced on every click, so an earlier item's listener never fires
            // for this one.
            settingDialog.setOnValueSelectedListener(new TrafficSettingDialog.OnSettingConfirmListener() {
                @Override
                public void onConfirm(String text, int idx) {
                    binding.upperSpeedText.setText(text + StringDecoder.decode(""));
                    // Float.valueOf throws NumberFormatException if the dialog returns non-numeric
                    // text. The displayed text and the stored value come from the same string.
                    upperSpeed = Float.valueOf(text);
                    settingDialog.dismiss();
                }
            });
            settingDialog.show(getSupportFragmentManager(), " ");
            // Passes type code 1 and the current value, so reopening starts from the last value
            // confirmed in this session or loaded at start.
            settingDialog.setTypeAndValue(1, upperSpeed);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.backButton.setOnClickListener(view -> {
            CourseSettingActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.dayOfMonthItem.setOnClickListener(view -> {
            // 选择每月的日期
            new DatePickerBuilder(context, new OnDateSelectListener() {
                @Override
                public void onDateSelected(Date date, View v) {
                    // getDate returns the day of the month from 1 to 31, so picking the 15th
                    // stores 15 and shows "15" followed by the decoded suffix.
                    dayOfMonth = date.getDate();
                    binding.dayOfMonthText.setText(date.getDate() + StringDecoder.decode(""));
                }
            }).setType(new boolean[]{false, false, true, false, false, false}).build().show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.saveButton.setOnClickListener(view -> {
            // Save proceeds only when an upper speed has been set. Lower, day and average may
            // still be 0 and are saved as 0.
            if (upperSpeed != 0f) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), upperSpeed);
                intent.putExtra(StringDecoder.decode(""), dayOfMonth);
                PreferenceReader.putFloat(StringDecoder.decode(""), upperSpeed);
                PreferenceReader.putFloat(StringDecoder.decode(""), lowerSpeed);
                PreferenceReader.putInt(StringDecoder.decode(""), dayOfMonth);
                PreferenceReader.putFloat(StringDecoder.decode(""), averageSpeed);
                // The result intent carries only the upper speed and the day under result code 11.
                // The lower and average speeds reach other code only through the preferences
                // written above.
                setResult(11, intent);
                CourseSettingActivity.this.finish();
            } else {
                // No setResult happens on this path, so the caller gets the activity's default
                // result. A toast is shown and the screen closes either way.
                ToastUtils2.showToast(context, StringDecoder.decode(""));
                CourseSettingActivity.this.finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.lowerSpeedItem.setOnClickListener(view -> {
            if (settingDialog == null) {
                settingDialog = new TrafficSettingDialog();
            }
            settingDialog.setOnValueSelectedListener(new TrafficSettingDialog.OnSettingConfirmListener() {
                @Override
                public void onConfirm(String text, int idx) {
                    // Returning without dismiss keeps the dialog open, so the user can pick again
                    // or cancel.
                    if (upperSpeed == 0f) {
                        ToastUtils2.showToast(context, StringDecoder.decode(""));
                        return;
                    }
                    // The lower speed may equal the upper speed but not exceed it. With upper 100,
                    // an entry of 120 is refused and 100 is accepted. Lowering the upper speed
                    // later does not re-check a lower speed that was already set.
                    if (upperSpeed < Float.valueOf(text)) {
                        ToastUtils2.showToast(context, StringDecoder.decode(""));
                        return;
                    }
                    binding.lowerSpeedText.setText(text + StringDecoder.decode(""));
                    lowerSpeed = Float.valueOf(text);
                    settingDialog.dismiss();
                }
            });
            settingDialog.show(getSupportFragmentManager(), " ");
            // Type code 4 and the current lower speed are passed after show, the same order as the
            // other items.
            settingDialog.setTypeAndValue(4, lowerSpeed);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.averageSpeedItem.setOnClickListener(view -> {
            if (settingDialog == null) {
                settingDialog = new TrafficSettingDialog();
            }
            settingDialog.setOnValueSelectedListener(new TrafficSettingDialog.OnSettingConfirmListener() {
                @Override
                public void onConfirm(String text, int idx) {
                    // The average speed has no range check against the upper or lower speed.
                    binding.averageSpeedText.setText(text + StringDecoder.decode(""));
                    averageSpeed = Float.valueOf(text);
                    settingDialog.dismiss();
                }
            });
            settingDialog.show(getSupportFragmentManager(), " ");
            settingDialog.setTypeAndValue(3, averageSpeed);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected ActivityCourseSettingBinding createBinding(@NonNull LayoutInflater inflater) {
        // Inflates the layout whose views initView reaches through binding.
        return ActivityCourseSettingBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }
}
