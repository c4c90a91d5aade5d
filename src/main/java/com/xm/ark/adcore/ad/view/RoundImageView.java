/*
 * Image view that clips its drawing to a circle or a rounded rectangle by building a path in
 * onDraw and drawing the image inside it.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：整圆、统一圆角或四个角各自的圆角（px）
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private boolean autoCircle;
    // 左上、右上、右下、左下
    private final float[] radii = new float[8];

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int corner) {
        setCorners(corner, corner, corner, corner);
    }

    /**
     * The parameter order differs from the storage order. For example, setCorners(8, 0, 8, 0)
     * rounds the left-top and right-top corners by 8 and leaves the bottom corners square.
     */
    public void setCorners(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        setCorner(0, leftTop);
        setCorner(1, rightTop);
        setCorner(2, rightBottom);
        setCorner(3, leftBottom);
        invalidate();
    }

    private void setCorner(int index, float radius) {
        // Each corner takes an x and a y radius, as Path.addRoundRect expects, and both get the
        // same value.
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (autoCircle) {
            // autoCircle ignores radii. For example, a 100x60 view gets a circle of radius 30
            // centred at (50, 30).
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
