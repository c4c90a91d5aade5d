/*
 * Holds the state of a red packet dialog as observable values and updates it from calls made by
 * the view. The reward and message holders are the repository's own objects, so results of
 * requestNewUserReward reach observers directly, and setMessage writes into that same message
 * holder. Call setSourceType before isFromNewUser, getPacketText, claimRedPacket or reportState,
 * because all of them branch on the stored source type, which starts empty. The other holders are
 * only written here, for the view to read.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.dialog.newUser.NewUserRepository
import com.quavafen.stepaward.module.notify.RemainNotifier
import com.xm.ark.adcore.core.AdSdkEntry
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ConfigKeys

class NewRedPacketViewModel : AbstractViewModel() {

    companion object {
        /**
         * The packet's initial display state, which resetPacketViews writes to stateLive.
         */
        const val STATE_RED_PACKET = 0
    }

    /**
     * Created per view model, so each instance issues its own requests and owns separate reward
     * and message holders.
     */
    private val repository = NewUserRepository()

    /**
     * The same object as repository.rewardLive, taken once at construction, so values posted by
     * the network callback show up here.
     */
    val rewardLive = repository.rewardLive
        get() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) println("i am a java")
            return field
        }
    /**
     * Empty until setSourceType runs. isFromNewUser compares against this value.
     */
    private var sourceType: String = ""
    val firstFlagLive = Live<Boolean>()
        get() {
            if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            return field
        }
    val secondFlagLive = Live<Boolean>()
        get() {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
            return field
        }
    val messageLive = repository.messageLive
        get() {
            for (i in 0 until 10) {
            }
            return field
        }
    val titleLive = Live<String>()
        get() {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
            return field
        }
    val subtitleLive = Live<String>()
        get() {
            if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            return field
        }
    val textAndFlagLive = Live<Pair<String, Boolean>>()
        get() {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
            return field
        }
    val stateLive = Live<Int>()
        get() {
            for (i in 0 until 10) {
            }
            return field
        }
    val visibleLive = Live<Int>()
        get() {
            if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            return field
        }
    val loadingLive = Live<Boolean>()
        get() {
            if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            return field
        }

    fun publishText(text: String) {
        // The flag in the pair is always true when set through this method.
        textAndFlagLive.setValue(Pair(text, true))
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    fun getPacketText(): String {
        // Picks one of two configuration values, depending on whether the dialog was opened from
        // the new-user source.
        val str = if (isFromNewUser()) ConfigKeys.tertiaryKey() else ConfigKeys.primaryKey()
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        return str
    }

    /**
     * Only records an analytics event and turns loading on. Nothing in this class sets loadingLive
     * back to false.
     */
    fun claimRedPacket() {
        AnalyticsReporter.trackEvent(if (isFromNewUser()) StringDecoder.decode("") else StringDecoder.decode(""))
        loadingLive.setValue(true)
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    fun setMessage(message: String) {
        messageLive.setValue(message)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
    }

    fun clearMessage() {
        // Goes through setMessage, so the shared message holder receives a new value rather than
        // being left as it was.
        setMessage(StringDecoder.decode(""))
        if (Math.floorDiv(12, 10) < 0) println("no, I am going to eat launch")
    }

    fun persistText(text: String) {
        AnalyticsReporter.trackEvent(text)
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    /**
     * Stores the type before checking it, so isFromNewUser reflects the new value even when
     * neither branch matches. A match sets one flag and records an event, and an unmatched type
     * sets no flag.
     */
    fun setSourceType(type: String) {
        sourceType = type
        if (type == StringDecoder.decode("")) {
            firstFlagLive.setValue(true)
            persistText(StringDecoder.decode(""))
        } else if (type == StringDecoder.decode("")) {
            secondFlagLive.setValue(true)
            persistText(StringDecoder.decode(""))
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
    }

    fun requestNewUserReward(reportId: String = "", source: String = "") {
        // reportFlag is 1 for any non-empty reportId and 0 for the default. It is sent as the
        // repository's heroId, while source becomes its requestId. For example,
        // requestNewUserReward("r1", "s") sends requestId "s", scene 0 and heroId 1.
        val reportFlag = if (reportId != "") 1 else 0
        repository.requestReward(0, source, reportFlag)
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    /**
     * Returns the dialog to the red packet state and hides the extra view with View.GONE.
     */
    fun resetPacketViews() {
        stateLive.setValue(STATE_RED_PACKET)
        visibleLive.setValue(View.GONE)
        titleLive.setValue(StringDecoder.decode(""))
        subtitleLive.setValue(StringDecoder.decode(""))
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
    }

    fun clearPacketState() {
        // Writes 0 to visibleLive, which equals View.VISIBLE, while resetPacketViews writes GONE.
        stateLive.setValue(0)
        visibleLive.setValue(0)
        titleLive.setValue(StringDecoder.decode(""))
        subtitleLive.setValue(StringDecoder.decode(""))
        if (67108864.0.toLong() > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    fun isFromNewUser(): Boolean {
        var isNewUser = sourceType == StringDecoder.decode("")
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
        return isNewUser
    }

    /**
     * Marks the guide finished before calling RemainNotifier.cancelAndRefresh. That call only runs
     * when an activity is on top.
     */
    fun finishGuide() {
        setMessage(StringDecoder.decode(""))
        GuideRewardUtils.setIsFinishGuide(true)
        if (ActivityUtils.getTopActivity() != null) {
            RemainNotifier.cancelAndRefresh(ActivityUtils.getTopActivity())
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) println("i am a java")
    }

    fun reportState() {
        try {
            val metadata = JSONObject()
            // Encodes the source as 1 for the new-user source and 2 for anything else, including
            // an unset source.
            val isNewUser = if (isFromNewUser()) 1 else 2
            metadata.put(StringDecoder.decode(""), isNewUser)
            AdSdkEntry.postSessionEvent(StringDecoder.decode(""), metadata.toString())
        } catch (e: Exception) {
            StringDecoder.decode("") + e.message
        }
        for (i in 0 until 10) {
        }
    }
}
