/*
 * Asks the product repository to clear items of the given type. When that returns Result2.Success,
 * it posts recentItemsLoaded with no data. Any other result posts nothing.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.DebouncedInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository

class GetRecentItemInteractor constructor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
) : DebouncedInteractor(eventBus) {

    override fun deliverResult(result: Any) {
        (result as Result2<Nothing?>).let {
            if (it is Result2.Success) {
                eventBus.events().recentItemsLoaded.post()
            }
        }
    }

    override fun execute(data: Request2): Any {
        data as GetRecentItemParams

        // The repository's Result2 is returned unchanged for deliverResult to inspect.
        return itemComponent.clearByType(data.type)
    }

    class GetRecentItemParams(val type: Int) : Request2("GetRecentItemInteractor", "GetRecentItemInteractor", 0, false)
}
