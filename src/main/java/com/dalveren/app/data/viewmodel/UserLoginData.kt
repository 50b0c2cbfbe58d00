/*
 * Holds a stored login record: user id, avatar, username, token, password flag, contact details,
 * the identifier type used and a last-login time. The primary constructor gives every field except
 * userId a default, so callers can name only the fields they need. Each secondary constructor
 * fills a different subset, sets lastLogin to zero and leaves loginIdType null.
 */
package com.dalveren.app.data.viewmodel

import android.text.TextUtils

data class UserLoginData(
    val userId: Int = 0,
    var avatarId: String? = null,
    var username: String = "",
    var token: String? = null,
    var hasPassword: Boolean? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var loginIdType: LoginIdType? = null,
    var lastLogin: Long = 0
) {

    enum class LoginIdType {
        USERNAME, PHONE, EMAIL
    }

    /**
     * Only this overload and the one below it take a non-null hasPassword; this one also sets
     * avatar and username.
     */
    constructor(userId: Int, avatarId: String?, username: String, token: String?, hasPassword: Boolean, phoneNumber: String?, email: String?) : this(
        userId = userId,
        avatarId = avatarId,
        username = username,
        token = token,
        hasPassword = hasPassword,
        phoneNumber = phoneNumber,
        email = email,
        lastLogin = 0L
    )

    constructor(userId: Int, phoneNumber: String?, email: String?) : this(
        userId = userId,
        phoneNumber = phoneNumber,
        email = email,
        lastLogin = 0L
    )

    constructor(userId: Int, token: String?, hasPassword: Boolean?, phoneNumber: String?, email: String?) : this(
        userId = userId,
        token = token,
        hasPassword = hasPassword,
        phoneNumber = phoneNumber,
        email = email,
        lastLogin = 0L
    )

    constructor(userId: Int, token: String?, hasPassword: Boolean) : this(
        userId = userId,
        token = token,
        hasPassword = hasPassword,
        lastLogin = 0L
    )

    /**
     * Returns false for both a null and a zero-length phone number, because TextUtils.isEmpty
     * treats them the same.
     */
    fun hasPhone(): Boolean {
        return !TextUtils.isEmpty(phoneNumber)
    }
}
