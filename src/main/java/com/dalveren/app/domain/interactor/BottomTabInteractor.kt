package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore
import com.dalveren.app.network.http.api.ApiService2
import com.dalveren.app.util.EventBus

/**
 * The home's bottom tab use case as BottomTabInteractorProvider builds it: the tab bar store and
 * the service it is fetched with. No file runs it.
 */
class BottomTabInteractor(
    val bottomTabBarStore: BottomTabBarStore,
    eventBus: EventBus,
    val apiService: ApiService2
) : BaseInteractor(eventBus) {

    override fun getName(): String = "BottomTabInteractor"
}
