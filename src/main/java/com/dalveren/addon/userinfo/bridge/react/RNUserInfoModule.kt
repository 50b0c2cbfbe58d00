/*
 * Exposes account and login state to JS under the module name GAUserInfo, using the provider taken
 * from UserInfoProviderHolder. Every method answers by resolving the promise with a Gson JSON
 * string whose first field is an error code, 0 on success, rather than by rejecting it. The read
 * methods call the provider directly. requestLoginNonce hands its work to a background thread, and
 * NonceCallback resolves the promise later.
 */
package com.dalveren.addon.userinfo.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.UserInfoProviderHolder
import com.dalveren.addon.userinfo.proto.AccountInfo
import com.dalveren.addon.userinfo.proto.AccountInfoResult
import com.dalveren.addon.userinfo.proto.LoginStatusResult
import com.dalveren.addon.userinfo.proto.NonceResult
import com.dalveren.addon.userinfo.proto.PasswordResult
import com.dalveren.addon.userinfo.proto.SessionResult
import com.dalveren.app.appuser.AccountInfoProvider
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.appuser.UserInfoSyncRunnable
import com.dalveren.app.util.client.AppClientInfo
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import org.androidannotations.api.BackgroundExecutor

@ReactModule(name = RNUserInfoModule.NAME)
class RNUserInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Read once when the module is constructed; the !! throws there if the holder is still empty,
     * so the holder must be filled before React creates this module.
     */
    private val provider: UserInfoProvider = UserInfoProviderHolder.provider!!

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getAccountInfo(account: String?, promise: Promise) {
        // The cast sits inside the try, so a provider that is not an AccountInfoProvider, or a
        // failing lookup, comes back as error 1 with the exception message and no account info.
        try {
            promise.resolve(
                JsonHolder.gson.toJson(
                    AccountInfoResult(
                        0,
                        null,
                        (provider as AccountInfoProvider).getAccountInfo(account)
                    )
                )
            )
        } catch (e: Exception) {
            promise.resolve(JsonHolder.gson.toJson(AccountInfoResult(1, e.message)))
        }
    }

    @ReactMethod
    fun getUserSession(promise: Promise) {
        // When hiding is on, JS gets an empty AccountInfo with error 0, the same as when no user
        // is stored.
        val data: AccountInfo = if (AppClientInfo.shouldHideUserSession()) {
            AccountInfo.Builder().build()
        } else {
            val info: UserInfo? = (provider as AccountInfoProvider).userStore.getUserInfo()
            if (info != null) {
                val builder = AccountInfo.Builder()
                // Only these four fields are copied from the stored user, and the numeric ids are
                // turned into strings.
                builder.userId = info.userId.toString()
                builder.shopId = info.shopId.toString()
                builder.username = info.username
                builder.shopeeToken = info.token
                builder.build()
            } else {
                AccountInfo.Builder().build()
            }
        }
        promise.resolve(
            JsonHolder.gson.toJson(
                SessionResult(0, null, data)
            )
        )
    }

    @ReactMethod
    fun hasPassword(promise: Promise) {
        promise.resolve(
            JsonHolder.gson.toJson(
                PasswordResult(
                    0, null,
                    if ((provider as AccountInfoProvider).hasPasswordLogin()) 1 else 0
                )
            )
        )
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        promise.resolve(
            JsonHolder.gson.toJson(
                LoginStatusResult(
                    0, null,
                    (provider as AccountInfoProvider).isUserLoggedIn()
                )
            )
        )
    }

    @ReactMethod
    fun requestLoginNonce(key: String?, promise: Promise) {
        val resolver = PromiseResolver<NonceResult>(promise)
        val listener = NonceCallback(resolver)
        // The zero delay queues the runnable at once, and this method returns before any result
        // exists; the promise is resolved only when the runnable calls the NonceCallback.
        BackgroundExecutor.execute(UserInfoSyncRunnable(provider as AccountInfoProvider, listener), 0L)
    }

    companion object {
        const val NAME = "GAUserInfo"
    }
}
