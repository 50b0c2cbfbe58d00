/*
 * Builds the FeatureToggleV0Manager in the same way as the v2 provider, but without an event bus.
 * Its preferences are opened under module.keyForUser("feature_toggles"). ToB clients get a
 * FeatureToggleService that wraps Retrofit, and other clients get a Retrofit-generated
 * FeatureToggleApi.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataPrefStore
import com.dalveren.app.network.http.api.FeatureToggleApi
import com.dalveren.app.util.FeatureToggleV0Manager
import com.dalveren.app.util.client.AppClientInfo
import com.dalveren.app.util.client.FeatureToggleService
import retrofit2.Retrofit
import javax.inject.Provider

class FeatureToggleV0Provider(
    private val module: UserScope,
    private val retrofitProvider: Provider<Retrofit>,
    private val userInfoProvider: Provider<UserInfo>
) : Provider<FeatureToggleV0Manager> {
    override fun get(): FeatureToggleV0Manager {
        val retrofit = retrofitProvider.get()
        val userInfo = userInfoProvider.get()
        val pref = ShopeeApplication.getPreferences(module.keyForUser("feature_toggles"))
        // The three trailing DataPrefStore arguments are passed as null, the same as in the v2
        // provider.
        val prefStore = DataPrefStore(pref, null, null, null)
        val featureToggle: FeatureToggleApi =
            if (AppClientInfo.isToBAccount()) {
                FeatureToggleService(retrofit)
            } else {
                retrofit.create(FeatureToggleApi::class.java)
            }
        return FeatureToggleV0Manager(featureToggle, prefStore, userInfo)
    }
}
