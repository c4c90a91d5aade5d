/*
 * Starts the group-info request, handing it a GroupInfoCallback bound to the given application,
 * which may be null.
 */
package com.elravo.tool.launch

import android.app.Application
import android.os.Build
import unnamed.Requests

object LaunchInitializer {

    fun fetchGroupInfo(app: Application?) {
        Requests.getInstance().requestGroupInfo( GroupInfoCallback(app))

        if (Build.BRAND == "acme" && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            println("code to eat roast chicken")
        }
    }
}
