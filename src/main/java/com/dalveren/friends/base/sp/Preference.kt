/*
 * Stores one typed value in SharedPreferences and also works as a Kotlin property delegate, so
 * getValue/setValue and getSpValue/setSpValue read and write the same key. Each access picks a
 * file: the device-wide file named spName, or, when userRelated is true, an account-scoped file
 * whose name adds the current user id. Only Long, String, Int, Boolean and Float are handled. The
 * type comes from the runtime value, and any other type throws IllegalArgumentException.
 */
package com.dalveren.friends.base.sp

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.friendcommon.external.bean.BaseProcessor
import com.dalveren.friends.base.env.env
import com.dalveren.friends.util.AccountUtil
import com.dalveren.sz.bizcommon.AppContextHolder
import kotlin.reflect.KProperty

/**
 * SP 管理类
 */
internal class Preference<T> constructor(
    override val name: String,  //SP 的 key
    private val defaultValue: T,   //SP的默认值
    override val spName: String = SP_NAME_OF_FRIEND_SDK,   //SP 的 SP 名字
    private val userRelated: Boolean,  //是否是基于账号登录的操作
): BaseProcessor<T>(name, defaultValue, spName, userRelated) {

    override val default: T
        get() = defaultValue

    override val isRelatedWithAccount: Boolean
        get() = userRelated

    /**
     * 与当前设备 ID 挂钩的 Sharedpreference
     */
    private val deviceSharedPreferences: SharedPreferences =
        AppContextHolder.context.getSharedPreferences(
            spName,
            Context.MODE_PRIVATE
        )

    /**
     * 需要与登录账号挂钩的 SharedPreference
     */
    private var prefs: SharedPreferences = run {
        // This name is resolved once at construction from the user id at that time; when
        // userRelated is false it opens the same file as deviceSharedPreferences.
        val spNameCheck = getCheckSpName()
        AppContextHolder.context.getSharedPreferences(spNameCheck, Context.MODE_PRIVATE)
    }

    private val accountUtil = AccountUtil()

    private fun getAccountRelatedSP(): SharedPreferences {
        // The cached account file is reopened only when accountUtil reports a change, and the new
        // instance replaces prefs so later calls reuse it.
        return if(accountUtil.isAccountHasChanged()) {
            AppContextHolder.context.getSharedPreferences(getCheckSpName(), Context.MODE_PRIVATE)
                .also { prefs = it }
        } else {
            prefs
        }
    }

    private fun getCheckSpName(): String {
        val user = env.userId()
        // With spName "ShoppeFriendSDKSP" and user id 42, an account-related value lives in
        // "ShoppeFriendSDKSP_42"; otherwise the plain spName is used.
        return if(isRelatedWithAccount) "${spName}_${user}" else spName
    }

    private fun getSharePreferenceInstance(isRelatedWithAccount: Boolean) =
        if(isRelatedWithAccount) getAccountRelatedSP() else deviceSharedPreferences

    /**
     * 获取SharedPreferences数据
     */
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
    private fun getSharePreferences(name: String, defaultValue: T, preferences: SharedPreferences): T {
        // The getter is chosen from the runtime type of defaultValue, so a null default or an
        // unsupported type throws even when a value is stored under the key.
        val result: Any = with(defaultValue) {
            when (defaultValue) {
                is Long -> preferences.getLong(name, defaultValue)
                is String -> preferences.getString(name, defaultValue) ?: ""
                is Int -> preferences.getInt(name, defaultValue)
                is Boolean -> preferences.getBoolean(name, defaultValue)
                is Float -> preferences.getFloat(name, defaultValue)
                else -> throw IllegalArgumentException("This type of data cannot get!")
            }
        }
        return result as T
    }

    /**
     * 向SharedPreferences添加数据
     */
    private fun putSharePreferences(name: String, data: T, preferences: SharedPreferences) {
        val editor = preferences.edit()
        // The setter is chosen from the runtime type of data. apply() updates memory at once and
        // writes to disk asynchronously, so an immediate read sees the new value even before the
        // file is written.
        when (data) {
            is Long -> editor.putLong(name, data as Long)
            is String -> editor.putString(name, data as String)
            is Int -> editor.putInt(name, data as Int)
            is Boolean -> editor.putBoolean(name, data as Boolean)
            is Float -> editor.putFloat(name, data as Float)
            else -> throw IllegalArgumentException("This type of data cannot be saved!")
        }.apply()
    }

    /**
     * get 数据
     */
    override fun getSpValue() =
        getSharePreferences(name, defaultValue, getSharePreferenceInstance(isRelatedWithAccount))

    /**
     * get 数据
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>) =
        getSharePreferences(name, defaultValue, getSharePreferenceInstance(isRelatedWithAccount))


    override fun setSpValue(value: T) {
        putSharePreferences(name, value, getSharePreferenceInstance(isRelatedWithAccount))
    }

    /**
     * set 数据
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreferences(name, value, getSharePreferenceInstance(isRelatedWithAccount))
    }


    companion object {
        const val TAG = "FriendSdkPreference"
        const val SP_NAME_OF_FRIEND_SDK = "ShoppeFriendSDKSP"
    }

}
