/*
 * A TextView that applies the stroke-based medium weight in its constructor; the one-argument
 * constructor delegates to the two-argument one, so the style is always set.
 */
package com.xm.ark.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xm.ark.base.utils.TextViewUtils;

/**
 * 中等粗细的文字（描边加粗）
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewUtils.setTextMedium(this);
    }
}
