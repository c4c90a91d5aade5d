/*
 * Gauge view that draws a 270 degree arc with a gap at the bottom: a gray track, with a
 * round-capped value arc over it whose length follows curScale out of MAX_SCALE. The value arc is
 * blue while a test runs and switches to a completion colour once complete is called. reset clears
 * both the value and that colour, and every setter redraws.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测速仪表盘：270 度的刻度弧，按当前刻度值填充，测速结束后换成完成色
 */
public class SpeedDashboardView extends View {

    /** 仪表盘满刻度 */
    public static final float MAX_SCALE = 100f;
    /**
     * Android measures angles clockwise from 3 o'clock, so the arc starts at the lower left and
     * its 270 degree sweep ends at the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float curScale = 0f;
    private boolean completed = false;

    public SpeedDashboardView(Context context) {
        this(context, null);
    }

    public SpeedDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arcs share a 12 dp stroke, so the value arc exactly covers the track.
        float stroke = 12 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(230, 230, 230));
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(stroke);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 回到 0 刻度，准备下一次测速 */
    public void reset() {
        curScale = 0f;
        completed = false;
        invalidate();
    }

    /** 测速结束，保持最后的刻度 */
    public void complete() {
        completed = true;
        invalidate();
    }

    public void setCurScale(float scale) {
        // Clamps the value, so 150 draws a full arc and -5 draws none.
        curScale = Math.max(0f, Math.min(MAX_SCALE, scale));
        invalidate();
    }

    public float getCurScale() {
        return curScale;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The arc sits in the square of the shorter side, inset by one stroke width; because the
        // stroke is centred on the path, half a stroke of margin remains and nothing is clipped.
        arcRect.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        valuePaint.setColor(completed ? Color.rgb(0x27, 0xAE, 0x60) : Color.rgb(0x1E, 0x88, 0xE5));
        // The sweep is proportional; a curScale of 50 gives 135 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * curScale / MAX_SCALE, false, valuePaint);
    }
}
