/*
 * Keeps the history of accounts logged in on the device as a JSON list of UserLoginData in
 * SharedPreferences, plus the previous user id, token and logout time. Each change reads the whole
 * list, edits a copy and writes the whole list back. upsertUserLoginData is where entries merge,
 * and switchToUser and saveDbUserInfo both go through it, so each of these refreshes the entry's
 * lastLogin.
 */
package com.dalveren.app.data.store

import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.util.ObjectPreference
import info.metadude.android.typedpreferences.IntPreference
import info.metadude.android.typedpreferences.LongPreference
import info.metadude.android.typedpreferences.StringPreference

class UserLoginStore(
    preferences: SharedPreferences
) : PrefStore(preferences) {
    private val userLoginData = ObjectPreference(
        preferences, "user_login_data", "[]", object :
            TypeToken<List<UserLoginData>>() {})

    @JvmField
    val previousUserId = IntPreference(preferences, "user_login_previous_user_id", 0)

    @JvmField
    val previousToken = StringPreference(preferences, "user_login_previous_token", "")

    val previousLogout = LongPreference(preferences, "user_login_previous_logout", 0L)

    fun getUserLoginData(): List<UserLoginData> = userLoginData.get()

    /** Replaces the stored login history (the accounts to switch between). */
    fun setUserLoginData(history: List<UserLoginData>) = userLoginData.set(history)

    fun findUserLoginData(userId: Int): UserLoginData? = userLoginData.get().firstOrNull {
        it.userId == userId
    }

    fun removeUserLoginData(userId: Int) {
        // Removes every entry with that id, duplicates included. An unknown id writes the list
        // back unchanged.
        val copy = ArrayList(userLoginData.get())
        copy.removeAll {
            it.userId == userId
        }
        userLoginData.set(copy)
    }

    fun upsertUserLoginData(data: UserLoginData) {
        val copy = ArrayList(userLoginData.get())
        val existing = copy.firstOrNull {
            it.userId == data.userId
        }
        if (existing != null) {
            // Only non-blank incoming fields overwrite stored ones. Example: stored username "a",
            // incoming username "" and token "t2" keep "a" and set the token to "t2". A null
            // hasPassword keeps the stored value, while false overwrites it.
            if (!data.avatarId.isNullOrBlank()) existing.avatarId = data.avatarId
            if (!data.username.isNullOrBlank()) existing.username = data.username
            if (!data.token.isNullOrBlank()) existing.token = data.token
            if (data.hasPassword != null) existing.hasPassword = data.hasPassword
            if (!data.phoneNumber.isNullOrBlank()) existing.phoneNumber = data.phoneNumber
            // Milliseconds since the epoch, set for both a merged entry and a new one.
            existing.lastLogin = System.currentTimeMillis()
        } else {
            data.lastLogin = System.currentTimeMillis()
            copy.add(data)
        }
        userLoginData.set(copy)
    }

    /**
     * Makes the stored account of userId the one last used: its entry's last login becomes now,
     * which puts it first among the accounts to switch to. A user with no entry is left out.
     */
    fun switchToUser(userId: Int) {
        findUserLoginData(userId)?.let {
            // The stored entry is merged with itself, so no field changes except lastLogin.
            upsertUserLoginData(it)
        }
    }

    fun clearTokenForUser(userId: Int) {
        val copy = userLoginData.get().map {
            if (it.userId == userId) {
                // The data-class copy gives a new entry with an empty token and leaves every other
                // entry as it was.
                return@map it.copy(token = "")
            } else {
                it
            }
        }
        userLoginData.set(copy)
    }


    fun saveDbUserInfo(dbUserInfo: DBUserInfo) {
        val userId = dbUserInfo.userId
        val avatarId = dbUserInfo.avatarId
        val username = dbUserInfo.userName
        // Never null, so the upsert always overwrites hasPassword. A blank token or phone number
        // from the database keeps the stored one.
        val hasPassword = !TextUtils.isEmpty(dbUserInfo.password)
        val phoneNumber = dbUserInfo.phoneNumber
        val token = dbUserInfo.token
        val userLoginData = UserLoginData(
            userId,
            avatarId,
            username,
            null,
            hasPassword,
            phoneNumber,
            token
        )
        upsertUserLoginData(userLoginData)
    }
}
