/*
 * ARouter provider contract: initialize it with a Context, then it reports availability and
 * activity.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface FeatureProvider : IProvider {
    fun initWithContext(context: Context)

    val isAvailable: Boolean
    val isActive: Boolean
}
