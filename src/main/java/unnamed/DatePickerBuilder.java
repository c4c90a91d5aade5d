/*
 * Builds an AlertDialog of NumberPickers for the calendar fields enabled in type, starting from
 * the time build runs. On OK the chosen values are written back into that same Calendar, and the
 * result goes to the listener along with the picker layout.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期选择弹窗：setType 的 6 项依次决定是否显示年、月、日、时、分、秒的滚轮（初值为当前时间），
 * 确定后把所选时间交给监听
 */
public class DatePickerBuilder {

    /**
     * The order must match type: type[i] switches FIELDS[i] on or off.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnDateSelectListener listener;
    /**
     * By default only year, month and day are shown.
     */
    private boolean[] type = {true, true, true, false, false, false};

    public DatePickerBuilder(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setType(boolean[] type) {
        // The array is kept as given and needs at least six entries, or build fails while indexing
        // it.
        this.type = type;
        return this;
    }

    public AlertDialog build() {
        // Fields with a hidden picker keep this build-time value in the result, such as seconds
        // when only the date is shown.
        Calendar calendar = Calendar.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            int field = FIELDS[i];
            // Calendar.MONTH is zero-based, so the picker shows 1–12, and the OK handler subtracts
            // 1 again.
            int offset = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(calendar.getActualMinimum(field) + offset);
            // Years go up to ten ahead. The day uses getMaximum (31) so any day can be picked
            // before the month is settled, and the OK handler clamps it.
            picker.setMaxValue(field == Calendar.YEAR ? calendar.get(field) + 10
                    : field == Calendar.DAY_OF_MONTH ? calendar.getMaximum(field) : calendar.getActualMaximum(field) + offset);
            picker.setValue(calendar.get(field) + offset);
            pickers[i] = picker;
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // The day is set to 1 first so changing month or year cannot roll over.
                    // Otherwise 31 January set to February would become early March.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] != null) {
                            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                                day = pickers[i].getValue();
                            } else {
                                calendar.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                            }
                        }
                    }
                    // Clamps the picked day to the chosen month: 31 in February 2023 gives 28.
                    // With the day picker hidden, the build-time day goes through the same clamp.
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    if (listener != null) {
                        listener.onDateSelected(calendar.getTime(), layout);
                    }
                })
                .create();
    }
}
