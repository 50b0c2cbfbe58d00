/*
 * Assembles the FeatureToggleManager from a Retrofit client, user info, the event bus and a
 * preference store opened under module.keyForUser("feature_toggles_v2"). The API implementation
 * depends on isToBAccount(). ToB clients get a MerchantFeatureToggleService that wraps Retrofit,
 * and other clients get a Retrofit-generated PlatformFeatureToggleApi.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataPrefStore
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.client.AppClientInfo
import com.dalveren.app.util.client.MerchantFeatureToggleService
import retrofit2.Retrofit
import javax.inject.Provider

class FeatureToggleProvider(
    private val module: UserScope,
    private val retrofitProvider: Provider<Retrofit>,
    private val userInfoProvider: Provider<UserInfo>,
    private val eventBusProvider: Provider<EventBus>
) : Provider<FeatureToggleManager> {
    override fun get(): FeatureToggleManager {
        val retrofit = retrofitProvider.get()
        val userInfo = userInfoProvider.get()
        val eventBus = eventBusProvider.get()
        // This preference name is separate from the "feature_toggles" key used by the V0 provider,
        // so the two managers keep separate stored toggles.
        val pref = ShopeeApplication.getPreferences(module.keyForUser("feature_toggles_v2"))
        val prefStore = DataPrefStore(pref, null, null, null)
        // The account type is checked once per get() call, so this manager instance keeps
        // whichever API was chosen at that moment.
        val featureToggle: PlatformFeatureToggleApi =
            if (AppClientInfo.isToBAccount()) {
                MerchantFeatureToggleService(retrofit)
            } else {
                retrofit.create(PlatformFeatureToggleApi::class.java)
            }
        return FeatureToggleManager(featureToggle, prefStore, null, userInfo, eventBus)
    }
}
