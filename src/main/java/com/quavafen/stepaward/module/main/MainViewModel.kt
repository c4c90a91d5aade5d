/*
 * Moves the main ViewPager to a tab chosen from a ShortcutParcel when the app is opened from a
 * shortcut or widget. handleShortcut does nothing for a null parcel. Otherwise the parcel's
 * shortcutType picks the tab: the two Wi-Fi widget types go to page 0, the scanner widget waits
 * for an AB test result, and every other type goes to the first tab whose url contains the
 * parcel's tabPath.
 */
package com.quavafen.stepaward.module.main

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager

import com.quavafen.stepaward.business.ab.CommonABTestManager
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.quavafen.stepaward.module.main.bean.MainTabBean
import com.obraren.step_obraren.StringDecoder

class MainViewModel : ViewModel() {

    /**
     * mTabList must hold the tabs in the same order as the ViewPager pages, because a list index
     * is used directly as currentItem.
     */
    fun handleShortcut(shortcutParcel: ShortcutParcel?, mTabList: List<MainTabBean>, mVpContainer: ViewPager) {
        if (shortcutParcel != null) {
            // A null or empty tabPath is replaced by a decoded default path, so the fallback
            // branch below still has a path to match against.
            val tabPath = if (TextUtils.isEmpty(shortcutParcel.tabPath)) {
                StringDecoder.decrypt("")
            } else {
                shortcutParcel.tabPath
            }
            when (shortcutParcel.shortcutType) {
                ShortcutType.WIDGET_WIFI, ShortcutType.WIDGET_WIFI_LINK -> {
                    mVpContainer.currentItem = 0
                }
                // The tab switch happens inside the AB test callback, so it takes effect only when
                // the result arrives, which may be after handleShortcut has returned.
                ShortcutType.WIDGET_SCANNER -> {
                    // 根据 AB 测试返回的值决定切换到哪个 tab
                    CommonABTestManager.requestABTest(363) { _, value ->
                        if (StringDecoder.decrypt("") == value) {
                            // -1 means no match yet, and the currentIndex == -1 check keeps only
                            // the first match. For example, urls matching at indexes 1 and 3
                            // select 1.
                            var currentIndex = -1
                            mTabList.forEachIndexed { index, mainTabBean ->
                                if (mainTabBean.url?.contains(StringDecoder.decrypt("")) == true && currentIndex == -1) {
                                    currentIndex = index
                                }
                            }

                            if (currentIndex != -1) {
                                mVpContainer.currentItem = currentIndex
                            }
                        } else {
                            mVpContainer.currentItem = 0
                        }
                    }
                }
                else -> {
                    // Same first-match search as the scanner branch, but it looks for tabPath
                    // instead of a decoded path.
                    var currentIndex = -1
                    mTabList.forEachIndexed { index, mainTabBean ->
                        if (mainTabBean.url?.contains(tabPath) == true && currentIndex == -1) {
                            currentIndex = index
                        }
                    }

                    // When no tab url contains tabPath, the current page is left unchanged.
                    if (currentIndex != -1) {
                        mVpContainer.currentItem = currentIndex
                    }
                }
            }
        }
    }
}
