package com.dalveren.app.domain.interactor.home

import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ShopeeVideoBottomTabRedDotApi
import com.dalveren.app.util.EventBus

/**
 * The home page's use case over the feed's red dot (the follow counter and the tab red dot API):
 * execute() runs onExecute on the calling thread.
 */
abstract class HomeInteractor(
    eventBus: EventBus,
    val followCounter: FollowCounter,
    val tabRedDotApi: ShopeeVideoBottomTabRedDotApi,
) : BaseInteractor(eventBus) {

    abstract fun onExecute()

    override fun getName(): String = "HomeInteractor"

    override fun execute2(data: InteractorData?) = onExecute()
}
