/*
 * Base class for simple shape drawables that share a single Paint. It begins as an anti-aliased
 * fill in opaque grey, and color, alpha and color-filter changes all go straight to that paint.
 * Subclasses use the protected paint in draw().
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class PaintDrawable extends Drawable {
    protected Paint paint;

    protected PaintDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Default opaque grey until setColor is called.
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        // setColor also replaces alpha, since the colour int carries its own alpha channel.
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever alpha or colour has been set.
        return PixelFormat.TRANSLUCENT;
    }
}
