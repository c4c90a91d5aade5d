/*
 * Draws a filled arrow pointing down, sized to the drawable's bounds, using the paint from
 * PaintDrawable. The path is rebuilt only when the bounds size changes and is reused on every
 * other draw.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends PaintDrawable {

    /**
     * Size the cached path was last built for. Starting at 0 forces a build on the first draw with
     * a non-empty size.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    private Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        boolean sizeChanged = lastWidth != width || lastHeight != height;

        if (sizeChanged) {
            // The arrow's shaft width is 30/225 of the width, using integer math: a width of 225
            // gives 30, and a width of 100 gives 13.
            int arrowSize = width * 30 / 225;

            path.reset();
            // Both offsets come from the 45-degree head: with arrowSize 30, x offset is about 21.2
            // and y offset is about 42.4.
            float arrowXOffset = (float) (Math.sin(Math.PI / 4) * arrowSize);
            float arrowYOffset = (float) (arrowSize / Math.sin(Math.PI / 4));

            // Starts at the tip, at the bottom centre, goes out to the left edge at half height,
            // then in along the head's upper edge to the shaft.
            path.moveTo(width / 2, height);
            path.lineTo(0, height / 2);
            path.lineTo(arrowXOffset, height / 2 - arrowXOffset);
            path.lineTo(width / 2 - arrowSize / 2, height - arrowYOffset - arrowSize / 2);
            // Shaft edges run to the top edge, y 0, at width/2 ± arrowSize/2. The right side then
            // mirrors the left back down to the tip.
            path.lineTo(width / 2 - arrowSize / 2, 0);
            path.lineTo(width / 2 + arrowSize / 2, 0);
            path.lineTo(width / 2 + arrowSize / 2, height - arrowYOffset - arrowSize / 2);
            path.lineTo(width - arrowXOffset, height / 2 - arrowXOffset);
            path.lineTo(width, height / 2);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        // Draws the cached path every time; only its geometry depends on sizeChanged.
        canvas.drawPath(path, paint);
    }
}
