/*
 * Subclass of the ticker library's view that supplies a default character list when the layout
 * gives none.
 */
package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import com.robinhood.ticker.TickerUtils;

/**
 * 滚动数字控件：未在布局里指定字符表时使用数字字符表
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.init(context, attrs, defStyleAttr, defStyleRes);
        // After the base init has read the attributes, the digit list is installed only if none
        // was set, so numeric text has characters to scroll through.
        if (!isCharacterListsSet()) {
            setCharacterLists(TickerUtils.provideNumberList());
        }
    }
}
