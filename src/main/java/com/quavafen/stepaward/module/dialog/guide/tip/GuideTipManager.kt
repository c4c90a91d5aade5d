/*
 * Shows a small tip view, inflated from a layout, near the top of whichever activity is currently
 * on top by adding it straight to that activity's window manager, and removes it again. Only a
 * weak reference to the view is kept in tipView, so the manager never keeps the view or its
 * activity alive. Show always calls dismiss first, so at most one tip is tracked at a time.
 * Dismiss looks up the top activity again rather than remembering the one that show used.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringDecoder
import com.xm.ark.base.utils.device.Machine
import com.obraren.tool.utils.AsyncRunner
import java.lang.ref.WeakReference

object GuideTipManager {

    /**
     * Weak, so a dismissed view can be collected. Null means no tip is tracked, and dismiss
     * returns at once in that case.
     */
    private var tipView: WeakReference<View>? = null
    /**
     * A 100 dp vertical offset, converted to pixels once when the object is first used. It sets
     * the tip's distance from the top of the window.
     */
    private val tipOffsetY = SizeUtils.dp2px(100f)

    /**
     * Returns null when no activity is on top, but throws NullPointerException when an activity
     * exists and the lookup yields nothing. Show calls this inside its try block, while dismiss
     * calls it outside any try, so there the exception reaches the caller.
     */
    private fun getWindowManager(): WindowManager? {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
            return null
        }
        val obj = Machine.getSystemService(topActivity, StringDecoder.decode(""), WindowManager::class.java)
        if (obj == null) {
            val e = NullPointerException(StringDecoder.decode(""))
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
            throw e
        }
        val m = obj as WindowManager
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        return m
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        // A format of -2 is PixelFormat.TRANSPARENT, and -2 for width and height is WRAP_CONTENT,
        // so the window takes the size of the inflated layout.
        params.format = -2
        params.width = -2
        params.height = -2
        params.y = tipOffsetY
        params.gravity = Gravity.TOP or Gravity.CENTER
        params.windowAnimations = 0
        // Together these flags keep the tip from taking focus or touches, so input passes through
        // to the activity underneath while the tip is shown.
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        return params
    }

    @JvmStatic
    fun show() {
        // Removes any earlier tip first, so a second call to show never leaves an older view
        // attached and untracked.
        dismiss()
        // Nothing is shown when no activity is on top. The dismiss call above has already cleared
        // tipView.
        val activity = ActivityUtils.getTopActivity() ?: return
        val inflate = LayoutInflater.from(activity).inflate(R.layout.layout_ad_forbid_tips, null)
        // The reference is stored before the view is added. If addView fails, the view is still
        // tracked, and the next dismiss skips removal because the view has no parent.
        tipView = WeakReference(inflate)
        try {
            val windowManager = getWindowManager()
            if (windowManager == null) {
                if (Math.floorDiv(12, 10) < 0) println("no, I am going to eat launch")
                return
            }
            val view = tipView
            if (view != null) {
                val view2 = view.get()
                if (view2 != null) {
                    windowManager.addView(view2, createLayoutParams())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    @JvmStatic
    fun dismiss() {
        if (tipView == null) {
            if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            return
        }
        val manager = getWindowManager()
        val view = tipView
        if (view != null) {
            val view2 = view.get()
            if (view2 != null) {
                // A view with no parent was never attached, for example because addView failed,
                // and removeView would throw for it.
                if (view2.getParent() != null) {
                    try {
                        manager?.removeView(view2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        val view2 = tipView
        // Clearing the reference before dropping it means any other holder of this same
        // WeakReference also sees null from get().
        view2?.clear()
        tipView = null

        // 只针对本次收起的提示；其间又显示的新提示不被收起
        AsyncRunner.post { if (tipView === view2) dismissPosted() }
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    private fun dismissPosted() {
        dismiss()
        for (i in 0 until 10) {
        }
    }
}
