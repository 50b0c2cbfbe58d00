package com.dalveren.addon.userinfo

import com.dalveren.addon.userinfo.proto.NonceResult2
import com.dalveren.addon.userinfo.proto.UserInfo2

/** What the user-info add-on asks of the app about the signed-in account. */
interface UserInfoProvider {
    fun getAccountInfo(key: String?): UserInfo2

    fun hasPasswordLogin(): Boolean

    fun isUserLoggedIn(): Boolean

    /** Fetches a login nonce from the server; blocks the calling thread. */
    fun fetchLoginNonce(): NonceResult2
}
