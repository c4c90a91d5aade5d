/*
 * Opens native pages from the web tab by handing each request to FunctionEntrance.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.ark.support.functions.setting.SettingBean

/**
 * 网页 TAB 打开的原生页面：关于我们（设置页）、隐私政策、用户反馈
 */
object PageRouter {

    @JvmStatic
    fun openAboutUs() {
        // Uses the application from Utils.getApp, so no caller Context is needed; a fresh default
        // SettingBean is passed each time.
        FunctionEntrance.launchSettingActivity(Utils.getApp(), SettingBean())
    }

    @JvmStatic
    fun openPrivacySecurityPage(context: Context) {
        FunctionEntrance.launchPolicyPage(context)
    }

    @JvmStatic
    fun openFeedback(context: Context, title: String) {
        FunctionEntrance.launchUserFeedBackActivity(context)
    }
}
