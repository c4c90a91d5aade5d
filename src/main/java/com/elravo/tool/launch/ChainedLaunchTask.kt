/*
 * Privacy-policy listener that acts when a choice is made: it records a timing event and resets
 * three ChannelHelper settings to off or empty. It then forwards the call to the wrapped listener,
 * if there is one.
 */
package com.elravo.tool.launch

import com.obraren.step_obraren.StringDecoder
import unnamed.ChannelHelper
import unnamed.EventTracker
import unnamed.PrivacyPolicyListener

class ChainedLaunchTask(
    private val delegate: PrivacyPolicyListener?
) : PrivacyPolicyListener {

    override fun onSelected() {
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""))
        ChannelHelper.setEnabled(false)
        ChannelHelper.setValue("")
        ChannelHelper.setActive(false)
        delegate?.onSelected()
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("")
            }
        }
    }
}
