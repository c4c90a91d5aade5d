/*
 * Opens an ARouter route from a URI string, ignores null or empty input, and prints any exception
 * instead of throwing it.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

object RouterNavigator {

    fun navigate(scheme: String?, context: Context?) {
        if (scheme == null || scheme.isEmpty()) return

        try {
            // The callback's onLost only defers to the base class and onArrival does nothing, so
            // the caller gets no result either way.
            ARouter.getInstance()
                .build(Uri.parse(scheme))
                .navigation(context, object : NavCallback() {
                    override fun onLost(postcard: Postcard) {
                        super.onLost(postcard)
                    }

                    override fun onArrival(postcard: Postcard) = Unit
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
