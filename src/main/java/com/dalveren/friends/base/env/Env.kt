/*
 * Defines the single contract through which the friends code reaches networking, user state,
 * experiment values, toggles and shared modules, so the global env can be swapped for another
 * implementation.
 */
package com.dalveren.friends.base.env

import com.dalveren.friendcommon.external.module.ContactDbModule
import com.dalveren.friendcommon.external.module.ContactModule
import com.dalveren.friendcommon.external.module.FriendStatusModule
import com.dalveren.friendcommon.external.module.SecurityModule
import com.dalveren.sdk.modules.app.contact.ContactPreference
import retrofit2.Retrofit

interface Env {

    /**
     * A null baseUrl lets the implementation choose its default host; DefaultEnv uses the main
     * site URL.
     */
    fun retrofit(baseUrl: String? = null): Retrofit

    fun userId(): Int

    fun isLoggedIn(): Boolean

    fun getABTestResult(key: String): String

    fun getFriendStatusModule(): FriendStatusModule
    fun getContactDbModule(): ContactDbModule
    fun getContactModule(): ContactModule
    fun getSecurityModule(): SecurityModule
    fun getContactPref(): ContactPreference
    fun isFeatureOn(key: String): Boolean
}
