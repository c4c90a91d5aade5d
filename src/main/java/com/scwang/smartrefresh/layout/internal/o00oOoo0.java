package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class o00oOoo0 extends O00OOO0 implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected ValueAnimator oO0;

    protected int oO000OO = 0;
    protected int ooOOoo0 = 0;
    protected int ooOOO00o = 0;
    protected Path oo0O000 = new Path();

    public o00oOoo0() {
        oO0 = ValueAnimator.ofInt(ROTATION_ANGLE_INTERVAL, 3600);
        oO0.setDuration(10000);
        oO0.setInterpolator(new LinearInterpolator());
        oO0.setRepeatCount(ValueAnimator.INFINITE);
        oO0.setRepeatMode(ValueAnimator.RESTART);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        int dotRadius = Math.max(1, width / 20);

        boolean sizeChanged = oO000OO != width || ooOOoo0 != height;

        if (sizeChanged) {
            oo0O000.reset();

            oo0O000.addCircle(width - dotRadius, height / 2, dotRadius, Path.Direction.CW);
            oo0O000.addRect(width - dotRadius * 5, height / 2 - dotRadius, width - dotRadius, height / 2 + dotRadius, Path.Direction.CW);
            oo0O000.addCircle(width - dotRadius * 5, height / 2, dotRadius, Path.Direction.CW);

            oO000OO = width;
            ooOOoo0 = height;
        }

        canvas.save();

        canvas.rotate(ooOOO00o, width / 2, height / 2);

        for (int i = 0; i < 12; i++) {
            int alpha = (i + 5) * 17;
            o0oOo0O0.setAlpha(alpha);

            canvas.rotate(ROTATION_ANGLE_INTERVAL, width / 2, height / 2);
            canvas.drawPath(oo0O000, o0oOo0O0);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return oO0.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ooOOO00o = (int) animation.getAnimatedValue() / ROTATION_ANGLE_INTERVAL * ROTATION_ANGLE_INTERVAL;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!oO0.isRunning()) {
            oO0.addUpdateListener(this);
            oO0.start();
        }
    }

    @Override
    public void stop() {
        if (oO0.isRunning()) {
            oO0.removeAllListeners();
            oO0.removeAllUpdateListeners();
            oO0.cancel();
        }
    }

    private static final int ROTATION_ANGLE_INTERVAL = 30;
}
