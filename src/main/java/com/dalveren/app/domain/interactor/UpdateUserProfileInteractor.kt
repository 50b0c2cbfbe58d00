/*
 * Sends a profile update to the server in the background. When it succeeds and includes a
 * nickname, the nickname is copied into the in-memory user, the login preference and, if one
 * exists, the stored user record. doWork returns Success, or Failure with the server's error code
 * and message. onResult then fires userProfileUpdated with that result.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.UserAccountApi2
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.UserInfoStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.util.EventBus
import javax.inject.Provider

class UpdateUserProfileInteractor(
    dataEventBus: EventBus,
    private val userApi: UserAccountApi2,
    private val userInfo: Provider<UserInfo>,
    private val userStore: UserInfoStore,
    private val loginStore: LoginStore,
    private val userLoginStore: UserLoginStore
) : AsyncInteractor<UpdateUserProfileInteractor.UpdateUserProfileAction, UpdateUserProfileInteractor.UpdateUserProfileResult>(dataEventBus) {

    override fun doWork(data: UpdateUserProfileAction): UpdateUserProfileResult {
        return try {
            val response = userApi.updateUserProfile(data.request).execute()
            val body = response.body()

            if (response.isSuccessful && body != null && body.isSuccess) {
                if (data.request.nickname != null) {
                    updateLocalUser(data)
                }
                UpdateUserProfileResult.Success
            } else {
                // Failure keeps the server's errorCode and errorMsg when a body exists. With no
                // body, both are null.
                UpdateUserProfileResult.Failure(body?.errorCode, body?.errorMsg)
            }
        } catch (e: Throwable) {
            // Catching Throwable turns errors as well as exceptions into Failure(null, null), the
            // same shape as a failure with no body.
            UpdateUserProfileResult.Failure(null, null)
        }
    }

    private fun updateLocalUser(actionData: UpdateUserProfileAction) {
        val lUserInfo = userInfo.get()
        // The in-memory user is updated first. It is written to the login preference even when no
        // database row exists for its userId.
        lUserInfo.nickname = actionData.request.nickname

        val dbUserInfo = userStore.getUserInfo(lUserInfo.userId)
        dbUserInfo?.apply { nickname = actionData.request.nickname }

        loginStore.userInfoPref.set(lUserInfo)

        if (dbUserInfo != null) {
            // The same updated record is written to both stores.
            userStore.saveUserInfo(dbUserInfo)
            userLoginStore.saveDbUserInfo(dbUserInfo)
        }
    }

    override fun onResult(result: UpdateUserProfileResult) {
        with(eventBus.events().userProfileUpdated) {
            data = result
            fire()
        }
    }

    class UpdateUserProfileAction(val request: UpdateUserProfileRequest) :
        AsyncInteractor.RequestData("UpdateUserProfileInteractor", "UpdateUserProfileInteractor", 0, false)

    sealed class UpdateUserProfileResult {
        object Success : UpdateUserProfileResult()

        data class Failure(val errorCode: Int?, val errorMessage: String?) : UpdateUserProfileResult()
    }
}
