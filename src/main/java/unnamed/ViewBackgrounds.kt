@file:JvmName("ViewBackgrounds")

package unnamed

import android.graphics.Color
import android.view.View

import androidx.annotation.Size

import com.noober.background.drawable.DrawableCreator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import com.obraren.step_obraren.StringDecoder

/**
 * 设置背景
 *
 * @param view 在哪个控件上设置背景
 * @param startColor 开始颜色
 * @param endColor 结束颜色
 * @param radiusLeftTop 左上角圆角，单位 dp
 * @param radiusRightTop 右上角圆角，单位 dp
 * @param radiusRightBottom 右下角圆角，单位 dp
 * @param radiusLeftBottom 左下角圆角，单位 dp
 * @param strokeWidth 边框宽度,单位dp
 */
fun setGradientBackground(
    view: View,
    @Size(min = 1) startColor: String,
    @Size(min = 1) endColor: String,
    radiusLeftTop: String,
    radiusRightTop: String,
    radiusRightBottom: String,
    radiusLeftBottom: String,
    strokeWidth: String = StringDecoder.decode("")
) {
    try {
        val builder: DrawableCreator.Builder = DrawableCreator.Builder()
            .setCornersRadius(
                DimensionUtil.toPx(radiusLeftTop), DimensionUtil.toPx(radiusRightTop),
                DimensionUtil.toPx(radiusRightBottom),
                DimensionUtil.toPx(radiusLeftBottom)
            )
            .setStrokeWidth(DimensionUtil.toPx(strokeWidth))
            .setGradientColor(Color.parseColor(startColor), Color.parseColor(endColor))
        view.background = builder.build()
    } catch (e: Exception) {
        // 颜色或尺寸解析失败，只拼接错误信息
        StringDecoder.decode("") + e.message
    }
}

/**
 * 设置边框背景的工具方法
 *
 * @param view 在哪个控件上设置背景
 * @param strokeColor 描边颜色
 * @param radiusLeftTop 左上角圆角，单位 dp
 * @param radiusRightTop 右上角圆角，单位 dp
 * @param radiusRightBottom 右下角圆角，单位 dp
 * @param radiusLeftBottom 左下角圆角，单位 dp
 * @param strokeWidth 边框宽度,单位dp
 */
fun setStrokeBackground(
    view: View,
    @Size(min = 1) strokeColor: String,
    radiusLeftTop: String,
    radiusRightTop: String,
    radiusRightBottom: String,
    radiusLeftBottom: String,
    strokeWidth: String = StringDecoder.decode("")
) {
    try {
        val solidBuilder: DrawableCreator.Builder = DrawableCreator.Builder()
            .setCornersRadius(
                DimensionUtil.toPx(radiusLeftTop),
                DimensionUtil.toPx(radiusRightTop),
                DimensionUtil.toPx(radiusRightBottom),
                DimensionUtil.toPx(radiusLeftBottom)
            )
            .setStrokeWidth(DimensionUtil.toPx(strokeWidth))
            .setStrokeColor(Color.parseColor(strokeColor))
        view.background = solidBuilder.build()
    } catch (e: Exception) {
        // 颜色或尺寸解析失败，只拼接错误信息
        StringDecoder.decode("") + e.message
    }
}

/**
 * 设置不使用渐变色背景的工具方法
 *
 * @param view 在哪个控件上设置背景
 * @param solidColor 背景颜色
 * @param radiusLeftTop 左上角圆角，单位 dp
 * @param radiusRightTop 右上角圆角，单位 dp
 * @param radiusRightBottom 右下角圆角，单位 dp
 * @param radiusLeftBottom 左下角圆角，单位 dp
 */
fun setSolidBackground(
    view: View,
    @Size(min = 1) solidColor: String,
    radiusLeftTop: String,
    radiusRightTop: String,
    radiusRightBottom: String,
    radiusLeftBottom: String
) {
    try {
        val solidBuilder: DrawableCreator.Builder = DrawableCreator.Builder()
            .setCornersRadius(
                DimensionUtil.toPx(radiusLeftTop),
                DimensionUtil.toPx(radiusRightTop),
                DimensionUtil.toPx(radiusRightBottom),
                DimensionUtil.toPx(radiusLeftBottom)
            ).setSolidColor(Color.parseColor(solidColor))
        view.background = solidBuilder.build()
    } catch (e: Exception) {
        // 颜色或尺寸解析失败，只拼接错误信息
        StringDecoder.decode("") + e.message
    }
}

/**
 * 隐藏控件
 *
 * @param view 需要隐藏的控件
 */
fun hideView(view: View?) {
    if (view != null && view.visibility != View.GONE) {
        view.visibility = View.GONE
    }
}

/**
 * 显示控件
 */
fun showView(view: View?) {
    if (view != null && view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
}

/**
 * 封装 OnClickListener
 *
 * @param view 控件
 * @param action 点击时执行
 */
fun <T : View?> setClickAction(view: T, action: Action<Unit>) {
    if (view != null) {
        view.setOnClickListener { runOnClick(action, it) }
    }
}

@SensorsDataInstrumented
private fun runOnClick(action: Action<Unit>, view: View) {
    action.invoke()
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
}
