package com.dalveren.app.network.processors.login

import com.dalveren.app.data.store.BaseStore2
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.store.UserLoginStore

/**
 * The logout answers' shared part.
 */
class LogoutResponseProcessor {

    /**
     * The local end of an accepted logout: the time of it is kept (the next login reads it to keep
     * or drop the accounts to switch between), the signed-in user's store is cleared and the cart
     * count goes back to 0.
     */
    open class BaseLogoutProcessor(
        val store: BaseStore2,
        val userLoginStore: UserLoginStore,
        val unreadStore: UnreadStore
    ) {
        open fun onLogoutSuccess() {
            userLoginStore.previousLogout.set(System.currentTimeMillis())
            store.clear()
            unreadStore.setCartCount(0)
        }
    }
}
