package com.dalveren.friends.util

import com.dalveren.friends.base.env.env

/** Notices when the logged-in account differs from the one seen on the previous check. */
class AccountUtil {
    private var lastUserId: Int = env.userId()

    fun isAccountHasChanged(): Boolean {
        val current = env.userId()
        if (current == lastUserId) return false
        lastUserId = current
        return true
    }
}
