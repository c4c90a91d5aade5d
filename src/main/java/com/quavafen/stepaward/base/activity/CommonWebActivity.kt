/*
 * Shows either a web page or a routed fragment inside the single fl_container view, chosen from
 * four fields that must be injected before initView runs. A non-empty url wins: it loads a
 * SceneWebFragment and may reveal the back button. An empty url falls back to FragmentFactory with
 * fragmentRoute. The chosen fragment replaces whatever the container held.
 */
package com.quavafen.stepaward.base.activity

import android.view.LayoutInflater
import cn.obraren.company.base.R
import cn.obraren.company.base.databinding.CommonActivityWebBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.ext.FragmentFactory
import com.quavafen.stepaward.base.utils.ext.FragmentUtils
import com.quavafen.stepaward.base.utils.ext.ViewUtils2
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.quavafen.stepaward.base.utils.StatusBarUtils
import kotlin.jvm.JvmField

@Route(path = "/common/CommonWebActivity")
class CommonWebActivity : AbstractActivity<CommonActivityWebBinding>() {

    @JvmField
    @Autowired
    var url = ""

    @JvmField
    @Autowired
    var fragmentRoute = ""

    @JvmField
    @Autowired
    var showBackButton = true

    /**
     * This field is filled from the extra named statusBar rather than from the field name, and its
     * default of false keeps the fake status bar view hidden.
     */
    @JvmField
    @Autowired(name = "statusBar")
    var showStatusBar = false

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)
        binding.ivBack.setOnClickListener { finish() }
        if (showStatusBar) {
            ViewUtils2.show(binding.fakeStatusBar)
        }
        // The back button only appears on the web path, and only when showBackButton is true, so a
        // routed fragment never shows it.
        val fragment = if (url.isNotEmpty()) {
            if (showBackButton) {
                ViewUtils2.show(binding.ivBack)
            }
            SceneWebFragment().apply { setUrl(url) }
        } else {
            // If FragmentFactory returns null, for example for an empty or unknown route, fragment
            // stays null, nothing is committed and the container remains empty.
            FragmentFactory.create(fragmentRoute)
                ?.let { FragmentUtils.withArguments(it, StringDecoder.decode("") to true) }
        }
        if (fragment != null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
        }
    }

    override fun initData() {
    }

    override fun createBinding(inflater: LayoutInflater): CommonActivityWebBinding {
        val binding = CommonActivityWebBinding.inflate(inflater)
        for (i in 0 until 10) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
        return binding
    }

}
