/*
 * Callback set for ad loading, showing, clicking and closing, and for rewarded-video progress,
 * with one method per event.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

/**
 * AdWorkerExt 的广告回调
 */
interface IAdListenerExt {
    fun onAdLoaded()

    fun onAdFailed(msg: String?)

    fun onAdShowed()

    fun onAdShowFailed()

    fun onAdShowFailed(errorInfo: ErrorInfo?)

    fun onAdClosed()

    fun onAdClicked()

    fun onVideoFinish()

    fun onSkippedVideo()

    fun onStimulateSuccess()

    fun onRewardFinish()
}
