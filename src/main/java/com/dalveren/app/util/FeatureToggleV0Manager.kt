package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.DataPrefStore
import com.dalveren.app.network.http.api.FeatureToggleApi
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi

/**
 * The older (v0) feature toggle list: fetched from [FeatureToggleApi] (the merchant one for ToB
 * accounts) and kept in its own store; read and refreshed as [FeatureToggleManager] does.
 */
class FeatureToggleV0Manager(api: FeatureToggleApi, store: DataPrefStore, userInfo: UserInfo) :
    FeatureToggleManager(
        PlatformFeatureToggleApi { userId -> api.getFeatureToggles(userId) },
        store,
        null,
        userInfo,
        ShopeeApplication.get().component.getEventBus(),
    )
