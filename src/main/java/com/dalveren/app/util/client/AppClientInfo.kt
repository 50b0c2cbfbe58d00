/*
 * Exposes client-wide values: fixed slot defaults, a user agent built once when the object loads,
 * and account details read from AppStore.
 */
package com.dalveren.app.util.client

import com.dalveren.app.data.store.AppStore
import com.dalveren.app.react.modules.app.appmanager.DialogUtils

object AppClientInfo {

    val defaultSlotCount: Int = 8

    val defaultSlotLimit: Int = 8

    val userAgent: String = "Acme v ${DialogUtils.appVersion}"

    fun getToBusinessId(): Int? {
        // A stored -1 is treated as no id and turned into null; any other id is returned
        // unchanged.
        return AppStore.getInstance().getPreference("tobBusinessId").getOr(-1).takeUnless { it == -1 }
    }

    fun isToBAccount(): Boolean {
        return AppStore.getInstance().isToBAccount.getOr(false)
    }

    /** A business account's session isn't handed to the app's pages. */
    fun shouldHideUserSession(): Boolean {
        return isToBAccount()
    }
}
