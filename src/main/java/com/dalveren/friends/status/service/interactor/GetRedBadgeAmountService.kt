package com.dalveren.friends.status.service.interactor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors

/**
 * Counts the friends red badge (contact and social-network guides, or the new friends) in the
 * background; the app's badge interactor posts the answer on the app's event bus.
 */
object GetRedBadgeAmountService {

    fun execute() {
        ConcurrentExecutors.execute {
            GetRedBadgeCountInteractor(ShopeeApplication.get().component.eventBus()).execute()
        }
    }
}
