package com.dalveren.app.data.store

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetShopAutoReplyRequest
import com.dalveren.app.network.http.data.chat.UpdateShopAutoReplyRequest
import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import com.dalveren.plugins.accountfacade.store.AccountStore.Result
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The signed-in shop's chat settings that the service router hands to the plug-ins. [fetch] sends
 * the changes given (a null leaves that one as it is), reads the shop's auto-reply back from the
 * chat server and keeps it by shop id; [fetchItem] reads a kept one, [deleteItem] drops it.
 */
class AccountStore(dataStore: DataStore, private val chatApi: ChatApi) :
    DataStoreHelper(dataStore), com.dalveren.plugins.accountfacade.store.AccountStore {

    override fun fetch(option: Boolean?, value: String?, extraOption: Boolean?): Result<ShopInfo> {
        return try {
            if (option != null || value != null || extraOption != null) {
                val update = chatApi.updateShopAutoReply(UpdateShopAutoReplyRequest(option, value, extraOption))
                    .execute().body()
                if (update == null || !update.isSuccess) {
                    return Result(update?.errorCode ?: -1, Exception(update?.errorMsg), null)
                }
            }
            val reply = chatApi.getShopAutoReply(GetShopAutoReplyRequest()).execute().body()
            if (reply == null || !reply.isSuccess) {
                return Result(reply?.errorCode ?: -1, Exception(reply?.errorMsg), null)
            }
            val user = ShopeeApplication.get().component.userInfo()
            val info = ShopInfo(
                user.isSeller, false, false, null, null,
                reply.data?.isOn ?: false, reply.data?.content
            )
            dataStore.put(key(user.shopId), DataStoreValue(WebRegister.GSON.toJson(info)))
            Result(0, null, info)
        } catch (e: Exception) {
            AppLogger.d(e)
            Result(-1, e, null)
        }
    }

    override fun fetchItem(id: Int): Result<ShopInfo> = Result(0, null, read(id))

    override fun deleteItem(id: Int): Result<ShopInfo> {
        val info = read(id)
        dataStore.remove(key(id))
        return Result(0, null, info)
    }

    private fun read(shopId: Int): ShopInfo? =
        dataStore.getString(key(shopId))?.let { WebRegister.GSON.fromJson(it, ShopInfo::class.java) }

    private fun key(shopId: Int) = "shop_info_$shopId"
}
