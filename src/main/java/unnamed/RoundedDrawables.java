package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角图片
 */
public class RoundedDrawables {
    /**
     * 创建圆角drawable
     *
     * @param radius 圆角大小
     * @param fillMode 填充时为填充色 描边时为描边的颜色
     * @param isFill 是否是填充 true-填充 false-描边
     * @param strokeWidth 如果为描边则为描边大小
     *
     * @return drawable
     */
    public static GradientDrawable createRoundedDrawable(int radius, int fillMode, boolean isFill, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float[] radji = new float[8];
        radji[0] = radius;
        radji[1] = radius;
        radji[2] = radius;
        radji[3] = radius;
        radji[4] = radius;
        radji[5] = radius;
        radji[6] = radius;
        radji[7] = radius;
        gradientDrawable.setCornerRadii(radji);
        gradientDrawable.setColor(isFill ? fillMode : Color.TRANSPARENT);
        gradientDrawable.setStroke(isFill ? 0 : strokeWidth, fillMode);
        return gradientDrawable;
    }
}
