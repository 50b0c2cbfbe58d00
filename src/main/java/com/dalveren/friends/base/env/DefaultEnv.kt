/*
 * Supplies the friends code with a Retrofit builder, user id and login state, A/B test values,
 * feature toggles, contact preferences and shared module handles. Each value is looked up from the
 * SDK module registry, the application component or FriendModuleHolder on every call, and nothing
 * is cached. getContactPref takes one of two paths: the older chat badge provider, or per-user
 * SharedPreferences, depending on FriendRelationHelper.isUseNewSDKLogic().
 */
package com.dalveren.friends.base.env

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider
import com.dalveren.app.sdk.modules.contactModules.ContactSyncModule
import com.dalveren.friendcommon.external.module.ContactDbModule
import com.dalveren.friendcommon.external.module.ContactModule
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.external.module.FriendStatusModule
import com.dalveren.friendcommon.external.module.SecurityModule
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.app.sdk.modules.ChatBadgeStatusProvider
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.contact.ContactPreference
import com.dalveren.sz.bizcommon.network.NetworkInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Env backed by the app's SDK registry and its own modules; the default value of env.
 */
class DefaultEnv : Env {
    override fun retrofit(baseUrl: String?): Retrofit {
        // newBuilder copies the shared client's settings and interceptors, so adding
        // NetworkInterceptor affects only this new client and leaves the shared one unchanged.
        val client: OkHttpClient =
            InterceptingOkHttpClientProvider.client.newBuilder()
                .addNetworkInterceptor(NetworkInterceptor()).build()
        // Gson bodies on the app's main site, unless another base URL is given.
        val builder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
        builder.client(client)
        // Retrofit rejects a base URL whose path does not end in "/", so any override passed in
        // must meet that rule.
        builder.baseUrl(baseUrl ?: SdkHelper.moduleRegistry.applicationModule.appConfig.mainSiteUrl)
        val result: Retrofit = builder.build()
        return result
    }

    override fun userId(): Int {
        // Returns 0 when the registry, the user info module or the created user info is null, so 0
        // also stands for "no user".
        return SdkHelper.registry()?.userInfoModule?.createUserInfo()?.userId ?: 0
    }

    override fun isLoggedIn(): Boolean {
        // Unlike userId, this goes through moduleRegistry with no null checks.
        return SdkHelper.moduleRegistry.userInfoModule.isUserLoggedIn()
    }

    override fun getABTestResult(key: String): String {
        // A missing config value comes back as an empty string, so callers cannot tell an unset
        // key from one set to "".
        return ShopeeApplication.get().component.abTestManager().getConfigValue(key) ?: ""
    }

    override fun getFriendStatusModule(): FriendStatusModule {
        return FriendModuleHolder.friendStatusModule()
    }

    override fun getContactDbModule(): ContactDbModule {
        return FriendModuleHolder.contactDbModule()
    }

    override fun getContactModule(): ContactModule {
        return FriendModuleHolder.contactModule()
    }

    override fun getSecurityModule(): SecurityModule {
        return FriendModuleHolder.securityModule()
    }

    override fun getContactPref(): ContactPreference {
        // Older path: hands back the badge status held by the registry's chat badge provider, and
        // the cast fails if the registry supplies a different type.
        if (!FriendRelationHelper.isUseNewSDKLogic()) {
            return (SdkHelper.moduleRegistry.chatBadgeStatusProvider as ChatBadgeStatusProvider).chatBadgeStatus
        }
        // The preferences read below belong to the app's contact module implementation.
        val contactModule = getContactModule() as ContactSyncModule
        // Both files are named after the logged-in user's id, so each user keeps separate counts
        // and flags; for example, user 42 reads "chat_badge_store_42" and "app_status_42".
        val chatBadgePref: SharedPreferences =
            ShopeeApplication.getPref("chat_badge_store_" + ShopeeApplication.get().appComponent.loggedInUser().userId)
        val uiSettingPref: SharedPreferences =
            ShopeeApplication.getPref("app_status_" + ShopeeApplication.get().appComponent.loggedInUser().userId)
        // Keys that were never written default to 0, 0L and false, so a user with no stored state
        // gets zero counts, zero timestamps and an unseen status tab.
        return ContactPreference(
            chatBadgePref.getInt("friends_status_unread_status", 0),
            chatBadgePref.getInt("friends_status_unread_interactions", 0),
            chatBadgePref.getLong("friends_status_last_updated_timestamp", 0L),
            chatBadgePref.getLong("friends_status_interaction_last_updated_timestamp", 0L),
            uiSettingPref.getBoolean("isStatusChatTabSeen", false)
        )
    }

    override fun isFeatureOn(key: String): Boolean {
        // False when the toggle module is null or the toggle is off.
        return SdkHelper.moduleRegistry.featureToggle?.isFeatureOn(key) == true
    }

}
