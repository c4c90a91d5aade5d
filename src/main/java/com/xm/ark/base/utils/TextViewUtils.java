/*
 * Fakes a medium weight by stroking glyphs 0.8 px on the view's own Paint, which affects all of
 * its text; invalidate forces a redraw.
 */
package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 文字样式
 */
public class TextViewUtils {

    /**
     * 中等粗细：描边加粗
     */
    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.8f);
        textView.invalidate();
    }
}
