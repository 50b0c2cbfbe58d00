package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.ShopInfoHolder
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

/**
 * The shop's chat settings fetched again through the account store (a fetch that changes
 * nothing); null when the fetch fails.
 */
class GetShopInfoFromServerInteractor(
    val shopInfoStore: ShopInfoHolder,
    dispatcher: CoroutineDispatcher
) : BaseCoroutineInteractor<BaseCoroutineInteractor.ExecuteParams, ShopInfo?>(dispatcher) {

    override suspend fun doExecute(params: ExecuteParams): ShopInfo? =
        runInterruptible { shopInfoStore.shopInfoManager.fetch(null, null, null).data }
}
