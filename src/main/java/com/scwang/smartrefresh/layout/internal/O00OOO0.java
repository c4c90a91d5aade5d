package com.scwang.smartrefresh.layout.internal;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class O00OOO0 extends Drawable {
    protected Paint o0oOo0O0;

    protected O00OOO0() {
        o0oOo0O0 = new Paint();
        o0oOo0O0.setStyle(Paint.Style.FILL);
        o0oOo0O0.setAntiAlias(true);
        o0oOo0O0.setColor(0xffaaaaaa);
    }

    public void o0o00o0(int color) {
        o0oOo0O0.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        o0oOo0O0.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        o0oOo0O0.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
