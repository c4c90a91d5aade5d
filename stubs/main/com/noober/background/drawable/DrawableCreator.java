package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for BackgroundLibrary's DrawableCreator (not served): builds a GradientDrawable with corner radii, a stroke,
 * a solid colour or a two-colour gradient.
 */
public class DrawableCreator {

    public static class Builder {
        private float[] radii;
        private float strokeWidth;
        private Integer strokeColor;
        private Integer solidColor;
        private int[] gradient;

        public Builder setCornersRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
            radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradient = new int[]{startColor, endColor};
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            if (gradient != null) {
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                drawable.setColors(gradient);
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (radii != null) {
                drawable.setCornerRadii(radii);
            }
            if (strokeWidth > 0) {
                drawable.setStroke((int) strokeWidth, strokeColor == null ? 0 : strokeColor);
            }
            return drawable;
        }
    }
}
