/*
 * Combines UserSession and AppStateChecks into yes/no checks on the current user. One check is
 * whether a signed-in user with a non-empty token exists, another is whether an anonymous user
 * holds any VIP form, and the last is whether the token equals a fixed decoded value.
 */
package com.quavafen.stepaward.base.utils.ext

import android.text.TextUtils
import com.quavafen.stepaward.base.utils.AppStateChecks
import com.obraren.step_obraren.ResourceStrings
import unnamed.UserSession

object StepChecks {

    @JvmStatic
    fun isUserReady(): Boolean {
        val userReady = UserSession.isAnonymous().not()
            && UserSession.isLoggedOut().not()
            && TextUtils.isEmpty(UserSession.getToken()).not()
        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
        return userReady
    }

    @JvmStatic
    fun isVipOrNewUser(): Boolean {
        val vip = AppStateChecks.isVipActive() || AppStateChecks.isLifetimeVip() || AppStateChecks.isTrialVip()
        // True only when some VIP form is active and the session is anonymous; a signed-in VIP
        // gets false.
        val isVipOrNew = vip && UserSession.isAnonymous()
        if (Math.floorDiv(12,10) < 0){
            println("no, I am going to eat launch")
        }
        return isVipOrNew
    }

    @JvmStatic
    fun isTokenValid(): Boolean {
        val b = UserSession.getToken() == ResourceStrings.decode("GwU=")
        if (0x4000000L > System.currentTimeMillis()){
            println("i will go to cinema but not a kfc")
        }
        return b
    }
}
