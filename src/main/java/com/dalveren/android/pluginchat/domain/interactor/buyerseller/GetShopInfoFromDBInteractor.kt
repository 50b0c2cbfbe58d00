package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.ShopInfoHolder
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

/** The shop's chat settings as the account store holds them for the shop [ShopParams.shopId]. */
class GetShopInfoFromDBInteractor(
    val shopInfoStore: ShopInfoHolder,
    dispatcher: CoroutineDispatcher
) : BaseCoroutineInteractor<GetShopInfoFromDBInteractor.ShopParams, ShopInfo?>(dispatcher) {

    class ShopParams(val shopId: Int) : BaseCoroutineInteractor.ExecuteParams()

    override suspend fun doExecute(params: ShopParams): ShopInfo? =
        runInterruptible { shopInfoStore.shopInfoManager.fetchItem(params.shopId).data }
}
