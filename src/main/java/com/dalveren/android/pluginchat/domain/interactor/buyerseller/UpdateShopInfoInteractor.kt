/*
 * Sends an optional enabled flag, text and auto-reply setting to the shop info manager and turns
 * its reply into a code and a message. The three-argument execute wraps the values in
 * UpdateShopInfoData and passes them to the base class's execute, whose null result becomes code
 * -1 with no message.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.ShopInfoHolder
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class UpdateShopInfoInteractor(
    val shopInfoStore: ShopInfoHolder,
    dispatcher: CoroutineDispatcher
): BaseCoroutineInteractor<UpdateShopInfoInteractor.UpdateShopInfoData, UpdateShopInfoInteractor.UpdateShopInfoResult>(dispatcher) {

    class UpdateShopInfoData(
        val enabled: Boolean?,
        val text: String?,
        val autoReply: Boolean?
    ): BaseCoroutineInteractor.ExecuteParams()

    class UpdateShopInfoResult(
        val code: Int,
        val message: String?
    )

    suspend fun execute(enabled: Boolean?, text: String?, autoReply: Boolean?): UpdateShopInfoResult {
        return execute(UpdateShopInfoData(enabled, text, autoReply))
            ?: UpdateShopInfoResult(-1, null)
    }

    override suspend fun doExecute(data: UpdateShopInfoData): UpdateShopInfoResult {
        // runInterruptible lets cancelling the coroutine interrupt the thread running the blocking
        // fetch.
        val (code, message) = runInterruptible {
            shopInfoStore.shopInfoManager.fetch(data.enabled, data.text, data.autoReply).run {
                // A reply with no code and no error becomes code 0 with an empty message.
                Pair(this.code ?: 0, this.error?.message ?: "")
            }
        }

        return UpdateShopInfoResult(code, message)
    }
}
