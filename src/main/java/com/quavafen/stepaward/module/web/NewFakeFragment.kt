/*
 * A web fragment that, during initData, finds its SceneSdkWebView and registers a
 * NewFakeWebInterface on it, so pages loaded there can call that bridge's methods.
 */
package com.quavafen.stepaward.module.web

import android.os.Build

import com.quavafen.stepaward.R
import com.xm.ark.adcore.web.SceneSdkWebView
import com.xm.ark.adcore.web.SceneWebFragment

class NewFakeFragment : SceneWebFragment() {

    private var webView: SceneSdkWebView? = null

    override fun initData() {
        super.initData()
        // If no view has this id, webView stays null and the safe call skips registering the
        // bridge.
        webView = findViewById(R.id.sign_fuli_webview)
        webView?.addJavascriptInterface(NewFakeWebInterface(requireContext()))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

}
