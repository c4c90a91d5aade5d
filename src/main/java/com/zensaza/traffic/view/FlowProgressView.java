/*
 * Text view that draws a thin bar along its bottom edge over its normal content: a light gray
 * track spanning the full width, with a fill whose width follows the stored fraction. setProgress
 * clamps the fraction, may change the fill colour, and triggers a redraw.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 流量进度标签：文字下方画一条按进度填充的进度条
 */
public class FlowProgressView extends TextView {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0f;

    public FlowProgressView(Context context) {
        this(context, null);
    }

    public FlowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.rgb(230, 230, 230));
        progressPaint.setColor(Color.rgb(0x72, 0x91, 0xF3));
    }

    /**
     * @param progress 0 到 1 的进度
     * @param color    进度条颜色，如 #FF7291F3；无法解析时保持原颜色
     */
    public void setProgress(float progress, String color) {
        // Clamps the value; 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // Even when the colour is rejected, the new progress is kept and drawn.
        try {
            progressPaint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            // 保持原颜色
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is 3 dp tall in pixels, e.g. 6 px at density 2; on a 200 px wide view, a
        // progress of 0.25 fills 50 px.
        float barHeight = 3 * getResources().getDisplayMetrics().density;
        float top = getHeight() - barHeight;
        canvas.drawRect(0, top, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, top, getWidth() * progress, getHeight(), progressPaint);
    }
}
