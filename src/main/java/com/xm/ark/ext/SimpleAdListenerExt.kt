/*
 * Gives every IAdListenerExt callback an empty body, so a subclass of this open class overrides
 * only the events it needs and ignores the rest.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

/**
 * 空实现
 */
open class SimpleAdListenerExt : IAdListenerExt {
    override fun onAdLoaded() {
    }

    override fun onAdFailed(msg: String?) {
    }

    override fun onAdShowed() {
    }

    override fun onAdShowFailed() {
    }

    /**
     * Both onAdShowFailed overloads are separate no-ops, so overriding one does not route calls
     * from the other.
     */
    override fun onAdShowFailed(errorInfo: ErrorInfo?) {
    }

    override fun onAdClosed() {
    }

    override fun onAdClicked() {
    }

    override fun onVideoFinish() {
    }

    override fun onSkippedVideo() {
    }

    override fun onStimulateSuccess() {
    }

    override fun onRewardFinish() {
    }
}
