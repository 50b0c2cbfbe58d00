/*
 * Answers account queries for the user-info addon by reading the current user from LoginStore on
 * every call. The login nonce is fetched with a direct request to LoginNonceApi. The account-type,
 * password and login checks all consult AppClientInfo.isToBAccount(), so a ToB client never
 * reports a password login or a logged-in user.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.proto.NonceResult2
import com.dalveren.addon.userinfo.proto.UserInfo2
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.network.http.api.LoginNonceApi
import com.dalveren.app.network.http.data.user.GetLoginNonceRequest
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse
import com.dalveren.app.util.client.AppClientInfo

class AccountInfoProvider(val userStore: LoginStore, private val loginNonceApi: LoginNonceApi) :
    UserInfoProvider {
    override fun getAccountInfo(key: String?): UserInfo2 {
        val user = userStore.getUserInfo()
        val userId = user?.userId ?: 0
        // Type 0 means there is no user or its userId is 0; otherwise the type is 2 on a ToB
        // client and 1 elsewhere. For example, userId 57 on a ToB client gives 2.
        val accountType = if (userId == 0)
            0
        else
            if (AppClientInfo.isToBAccount()) 2 else 1

        // This is null when there is no user or no shopId, so the builder gets null rather than
        // the text "null".
        val shopId = user?.shopId?.toString()

        return UserInfo2.Builder().apply {
            // With no stored user this becomes "0", not null.
            this.userId = userId.toString()
            this.shopId = shopId
            this.username = user?.username
            this.shopeeToken = user?.token
            this.accountType = accountType
        }.build()
    }

    override fun hasPasswordLogin(): Boolean {
        val user = userStore.getUserInfo() ?: return false
        // A ToB client gets false even when the stored user has a password.
        return user.hasPassword && !AppClientInfo.isToBAccount()
    }

    override fun isUserLoggedIn(): Boolean {
        val user = userStore.getUserInfo() ?: return false
        return user.isLoggedIn && !AppClientInfo.isToBAccount()
    }

    override fun fetchLoginNonce(): NonceResult2 {
        // The request runs synchronously on the calling thread. A null body throws
        // RuntimeException, while a body that carries an error code is passed through unchanged in
        // NonceResult2.
        val response = loginNonceApi.getLoginNonce(GetLoginNonceRequest.EMPTY).execute().body()
                ?: throw RuntimeException("Nonce response is not suitable with ${GetLoginNonceResponse::class.java.name}")
        return NonceResult2(
            response.error,
            response.data?.nonce,
            response.errorMsg
        )
    }
}
