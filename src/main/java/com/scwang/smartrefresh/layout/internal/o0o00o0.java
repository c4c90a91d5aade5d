package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class o0o00o0 extends O00OOO0 {

    private int oO000OO = 0;
    private int ooOOoo0 = 0;
    private Path ooOOO00o = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        boolean sizeChanged = oO000OO != width || ooOOoo0 != height;

        if (sizeChanged) {
            int arrowSize = width * 30 / 225;

            ooOOO00o.reset();
            float arrowXOffset = (float) (Math.sin(Math.PI / 4) * arrowSize);
            float arrowYOffset = (float) (arrowSize / Math.sin(Math.PI / 4));

            ooOOO00o.moveTo(width / 2, height);
            ooOOO00o.lineTo(0, height / 2);
            ooOOO00o.lineTo(arrowXOffset, height / 2 - arrowXOffset);
            ooOOO00o.lineTo(width / 2 - arrowSize / 2, height - arrowYOffset - arrowSize / 2);
            ooOOO00o.lineTo(width / 2 - arrowSize / 2, 0);
            ooOOO00o.lineTo(width / 2 + arrowSize / 2, 0);
            ooOOO00o.lineTo(width / 2 + arrowSize / 2, height - arrowYOffset - arrowSize / 2);
            ooOOO00o.lineTo(width - arrowXOffset, height / 2 - arrowXOffset);
            ooOOO00o.lineTo(width, height / 2);
            ooOOO00o.close();

            oO000OO = width;
            ooOOoo0 = height;
        }

        canvas.drawPath(ooOOO00o, o0oOo0O0);
    }
}
