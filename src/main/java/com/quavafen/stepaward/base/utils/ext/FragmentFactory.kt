/*
 * Resolves ARouter paths: create turns a path into a Fragment, and navigate opens a path with
 * typed extras attached.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * 按路由路径创建页面碎片或打开页面
 */
object FragmentFactory {

    /**
     * @return 路径对应的碎片；路径为空或不是碎片时为 null
     */
    @JvmStatic
    fun create(route: String?): Fragment? {
        if (route.isNullOrEmpty()) {
            return null
        }
        // navigation() returns whatever the route targets; the safe cast gives null when the
        // target is not a Fragment.
        return ARouter.getInstance().build(route).navigation() as? Fragment
    }

    /**
     * 打开路径对应的页面，并带上参数
     */
    @JvmStatic
    fun navigate(path: String, vararg extras: Pair<String, Any?>) {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { (key, value) -> postcard.with(key, value) }
        postcard.navigation()
    }

    /**
     * Chooses the Postcard setter by runtime type in the order listed, so a String goes to
     * withString even though it is also Serializable. Values of any other type, including null,
     * are dropped without notice.
     */
    private fun Postcard.with(key: String, value: Any?): Postcard = when (value) {
        is String -> withString(key, value)
        is Boolean -> withBoolean(key, value)
        is Int -> withInt(key, value)
        is Long -> withLong(key, value)
        is Parcelable -> withParcelable(key, value)
        is Serializable -> withSerializable(key, value)
        else -> this
    }
}
