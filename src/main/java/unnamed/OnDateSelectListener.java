/*
 * Callback that receives a selected Date together with a View.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * 日期选择结果
 */
public interface OnDateSelectListener {
    void onDateSelected(Date date, View view);
}
