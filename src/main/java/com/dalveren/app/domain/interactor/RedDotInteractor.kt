package com.dalveren.app.domain.interactor

import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.util.EventBus

/**
 * Fetches a red dot's state in the background and hands the result back on completion.
 */
abstract class RedDotInteractor(eventBus: EventBus) :
    AsyncInteractor<AsyncInteractor.RequestData, Any>(eventBus) {

    /** A red dot request; with fetchRemote false only the local state is used. */
    class RedDotRequest(val fetchRemote: Boolean) :
        AsyncInteractor.RequestData(
            "FetchShopeeVideoBottomBarRedDotInteractor",
            "use_case",
            0,
            false,
        )

    fun execute(request: AsyncInteractor.RequestData = RedDotRequest(false)) {
        submit(request)
    }

    abstract fun fetchRedDotStatus(data: AsyncInteractor.RequestData): Any

    abstract fun handleRedDotResult(videoTabRedDotResult: Any)

    override fun doWork(data: AsyncInteractor.RequestData): Any = fetchRedDotStatus(data)

    override fun onResult(result: Any) = handleRedDotResult(result)
}
