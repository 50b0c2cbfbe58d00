/*
 * Holds the stores, the current user and the router the switch-account screen needs, and turns
 * stored logins into list rows. It owns a SwitchAccountBusListener and ties that listener's
 * subscriptions to the presenter's own register lifecycle from BasePresenter. loginToAccount
 * chooses between two login screens. It uses the account login page when the stored account has a
 * phone or a password, and the general login page otherwise. Each screen opens through React
 * Native routing or an Android Intent, depending on the router.
 */
package com.dalveren.app.ui.switchaccount

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.util.AppRouter
import com.dalveren.app.web.protocol.LoginAccountPageData
import com.dalveren.app.web.protocol.LoginPageData

class SwitchAccountPresenter(
    val userLoginStore: UserLoginStore,
    val deviceStore: DeviceStore,
    val currentUser: UserInfo,
    val navigator: AppRouter,
    val settingConfigStore: SettingConfigStore
) : BasePresenter<SwitchAccountView>() {
    /**
     * Built with this presenter so its handlers can reach mView and the stores.
     */
    private val eventListener: EventBusHandle = SwitchAccountBusListener(this)

    override fun onUnregister() {
        eventListener.unregister()
    }

    override fun onRegister() {
        eventListener.register()
    }

    /**
     * The stored accounts as list rows: the signed-in account first, then the others, the most
     * recently used first.
     */
    fun accountItems(): List<AccountItem> {
        // Example: the current user is 7 (lastLogin 100) and the others are 3 (lastLogin 500) and
        // 9 (lastLogin 300). The order is 7, 3, 9, because false sorts before true and negated
        // lastLogin puts larger times first.
        return userLoginStore.getUserLoginData()
            .sortedWith(compareBy<UserLoginData>({ it.userId != currentUser.userId }, { -it.lastLogin }))
            .map { UserAccountItem(it.userId, it.username, it.avatarId, it.userId == currentUser.userId) }
    }

    fun loginToAccount(userId: Int) {
        val userLoginData = userLoginStore.findUserLoginData(userId)
        // A missing record, or one with neither phone nor password, falls through to the general
        // login page below. hasPassword is compared to true, so null counts as no password.
        if (userLoginData != null && (userLoginData.hasPhone() || userLoginData.hasPassword == true)) {
            val username = userLoginData.username
            val phoneNumber = userLoginData.phoneNumber
            val avatarId = userLoginData.avatarId
            // With React Native routing, the native Intent path is skipped entirely.
            if (navigator.isRnRouting) {
                navigator.navigateRn(
                    "n/LOGIN_ACCOUNT_PAGE",
                    LoginAccountPageData(
                        username,
                        phoneNumber,
                        avatarId,
                        "switch_account"
                    )
                )
                return
            }
            val activity: Activity = navigator.activity
            // The same four values as the React Native page data go in as extras under these keys.
            val intent = Intent(activity, LoginAccountActivity_::class.java).apply {
                putExtra("username", username)
                putExtra("phoneNumber", phoneNumber)
                putExtra("avatarId", avatarId)
                putExtra("fromSource", "switch_account")
            }
            if (activity is android.app.Activity) {
                activity.startActivityForResult(intent, -1)
                return
            } else {
                activity.startActivity(intent)
                return
            }
        }
        if (navigator.isRnRouting) {
            navigator.navigateRn(
                "n/LOGIN_PAGE",
                LoginPageData(userId, true, "switch_account", null)
            )
            return
        }
        val activity: Activity = navigator.activity
        val intent = Intent(activity, LoginActivity_::class.java).apply {
            // CLEAR_TOP brings an existing login activity in the task to the front and finishes
            // the activities above it, instead of stacking another one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The user id tells the login screen which account is being switched to.
            putExtra("switchAccountUserId", userId)
            putExtra("skipCloseOnLogin", true)
            putExtra("fromSource", "switch_account")
        }
        if (activity is android.app.Activity) {
            activity.startActivityForResult(intent, 1)
        } else {
            activity.startActivity(intent)
        }
    }
}
