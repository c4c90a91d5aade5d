/*
 * Copies intent extras into a CommonWebActivity's four fields. When an extra is missing, each
 * field falls back to its current value, so the field initializers act as the defaults. The target
 * must be a CommonWebActivity, or the cast throws.
 */
package com.quavafen.stepaward.base.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.step_obraren.StringDecoder

class `CommonWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    @Suppress("SENSELESS_COMPARISON")
    override fun inject(target: Any?) {
        // 获取序列化服务
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: CommonWebActivity = target as CommonWebActivity
        // extras is null when the intent carries no bundle, and the elvis operator then keeps the
        // current value, so url stays empty.
        substitute.url = substitute.intent.extras?.getString(
            StringDecoder.decode(""),
            substitute.url
        ) ?: substitute.url
        substitute.fragmentRoute = substitute.intent.extras?.getString(
            StringDecoder.decode(""),
            substitute.fragmentRoute
        ) ?: substitute.fragmentRoute
        // getBooleanExtra reads the intent directly and returns the supplied default when the
        // extra is absent, so no null-bundle handling is needed here.
        substitute.showBackButton = substitute.intent.getBooleanExtra(
            StringDecoder.decode(""),
            substitute.showBackButton
        )
        substitute.showStatusBar = substitute.intent.getBooleanExtra(
            StringDecoder.decode(""),
            substitute.showStatusBar
        )
    }
}
