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
import com.dalveren.sdk.ShopeeSDK
import com.dalveren.sdk.modules.app.contact.ContactPreference
import com.dalveren.sz.bizcommon.network.NetworkInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Env backed by ShopeeSDK and the app's own modules; the default value of env.
 */
class DefaultEnv : Env {
    override fun retrofit(baseUrl: String?): Retrofit {
        val networkModule =
            ShopeeSDK.registry().networkModule()
        // newBuilder copies the shared client's settings, so adding the interceptor leaves the
        // shared client unchanged.
        val client: OkHttpClient =
            InterceptingOkHttpClientProvider.client.newBuilder()
                .addNetworkInterceptor(NetworkInterceptor()).build()
        val baseRetrofit: Retrofit =
            networkModule.retrofit()
        // Starts from the SDK Retrofit so its setup carries over; only the client and, when given,
        // the base URL are replaced.
        val builder = baseRetrofit.newBuilder()
        builder.client(client)
        // With a null baseUrl, the SDK Retrofit's base URL is kept.
        if (baseUrl != null) {
            builder.baseUrl(baseUrl)
        }
        val result: Retrofit = builder.build()
        return result
    }

    override fun userId(): Int {
        // Returns 0 when the registry, module or user info is null.
        return ShopeeSDK.registry()?.userInfoModule()?.getUserInfo()?.userId ?: 0
    }

    override fun isLoggedIn(): Boolean {
        return ShopeeSDK.registry().userInfoModule().isLoggedIn()
    }

    override fun getABTestResult(key: String): String {
        return ShopeeSDK.registry().abTestModule().abTestManager.getABTestResult(key)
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
        // When the new SDK logic is off, the SDK's stored preference is used as is.
        if (!FriendRelationHelper.isUseNewSDKLogic()) {
            return ShopeeSDK.registry().contactModule().getContactPreference()
        }
        // The preferences read below belong to the app's contact module implementation.
        val contactModule = getContactModule() as ContactSyncModule
        // Pref files are keyed by the logged-in user's id, so counts never mix across accounts;
        // missing keys read as 0 or false.
        val chatBadgePref: SharedPreferences =
            ShopeeApplication.getPref("chat_badge_store_" + ShopeeApplication.get().appComponent.loggedInUser().userId)
        val uiSettingPref: SharedPreferences =
            ShopeeApplication.getPref("app_status_" + ShopeeApplication.get().appComponent.loggedInUser().userId)
        return ContactPreference(
            chatBadgePref.getInt("friends_status_unread_status", 0),
            chatBadgePref.getInt("friends_status_unread_interactions", 0),
            chatBadgePref.getLong("friends_status_last_updated_timestamp", 0L),
            chatBadgePref.getLong("friends_status_interaction_last_updated_timestamp", 0L),
            uiSettingPref.getBoolean("isStatusChatTabSeen", false)
        )
    }

    override fun isFeatureOn(key: String): Boolean {
        val instance =
            ShopeeSDK.registry()
        // False when the registry or module is null, or the toggle gives no answer.
        return instance?.featureToggleModule()?.isFeatureOn(key) == true
    }

}
