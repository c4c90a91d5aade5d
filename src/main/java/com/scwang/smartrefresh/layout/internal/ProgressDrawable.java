/*
 * Loading spinner drawable: twelve rounded bars around the centre with rising transparency steps,
 * rotated in 30-degree jumps by a looping ValueAnimator. start() attaches this drawable as the
 * update listener and starts the animator. Each update rounds the angle down to a multiple of 30
 * and asks for a redraw, and stop() detaches the listeners and cancels. The bar path is cached and
 * rebuilt only when the size changes.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected ValueAnimator valueAnimator;

    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int progressDegree = 0;
    protected Path path = new Path();

    public ProgressDrawable() {
        // Runs from 30 to 3600 over 10 s, which is about 36 degrees per second, linear, restarting
        // forever until stop() is called.
        valueAnimator = ValueAnimator.ofInt(ROTATION_ANGLE_INTERVAL, 3600);
        valueAnimator.setDuration(10000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bar thickness scales with width but never drops below 1 pixel: a width of 100 gives 5,
        // and widths under 40 give 1.
        int dotRadius = Math.max(1, width / 20);

        boolean sizeChanged = lastWidth != width || lastHeight != height;

        if (sizeChanged) {
            path.reset();

            // One bar is a capsule at half height on the right edge. With dotRadius 5 and width
            // 100, it spans x 70 to 100 with round ends centred at 75 and 95.
            path.addCircle(width - dotRadius, height / 2, dotRadius, Path.Direction.CW);
            path.addRect(width - dotRadius * 5, height / 2 - dotRadius, width - dotRadius, height / 2 + dotRadius, Path.Direction.CW);
            path.addCircle(width - dotRadius * 5, height / 2, dotRadius, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();

        // The whole ring is turned by the stepped progress angle. save/restore keeps this rotation
        // from leaking into later drawing on the canvas.
        canvas.rotate(progressDegree, width / 2, height / 2);

        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per bar, starting at 85. Draw overwrites the paint alpha, so any
            // alpha set through setAlpha is replaced.
            int alpha = (i + 5) * 17;
            paint.setAlpha(alpha);

            // Each bar is turned a further 30 degrees from the previous one, so twelve bars fill
            // the full circle.
            canvas.rotate(ROTATION_ANGLE_INTERVAL, width / 2, height / 2);
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return valueAnimator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division rounds down to a 30-degree step: an animated value of 95 becomes 3 * 30
        // = 90. The spinner therefore ticks instead of turning smoothly.
        progressDegree = (int) animation.getAnimatedValue() / ROTATION_ANGLE_INTERVAL * ROTATION_ANGLE_INTERVAL;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!valueAnimator.isRunning()) {
            // The listener is added only when the animator is not running, and stop() removes them
            // all, so repeated start/stop pairs do not stack listeners.
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (valueAnimator.isRunning()) {
            // Listeners are removed before cancel(), so no further update invalidates the drawable
            // after stop.
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
    }

    /**
     * Angle between bars and the size of each rotation step, in degrees.
     */
    private static final int ROTATION_ANGLE_INTERVAL = 30;
}
