/*
 * Implements ProductRepository by calling ChatApi2 endpoints, turning their string-typed responses
 * into ProductSlot lists, and writing the results into the injected stores. Every network-backed
 * method catches exceptions and returns Result2.Error instead of throwing, and turns a non-success
 * response into an error through toError. updateSlots stores item and model details and records
 * item ids the server did not return, and fetchProducts and clearByType store id lists. The read
 * methods return what those stores hold: getSlots and getPendingSlots read by "shop_" and
 * "recent_" tags, and hasItem checks the recorded id list.
 */
package com.dalveren.android.pluginchat.data.component

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.dagger.coroutine.isSuccess
import com.dalveren.android.pluginchat.dagger.coroutine.toError
import com.dalveren.android.pluginchat.data.store.IdListStore
import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import com.dalveren.android.pluginchat.domain.mapper.ProductMapper
import com.dalveren.android.pluginchat.network.http.api.ChatApi2
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailRequest
import com.dalveren.android.pluginchat.network.http.data.item.ProductListRequest
import com.dalveren.android.pluginchat.network.http.data.item.RecentProductsRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopProductsRequest
import com.dalveren.android.pluginchat.network.http.data.item.SlotItem
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSlot
import com.dalveren.plugins.chatinterface.product.api.ProductBatchRequest
import com.dalveren.plugins.chatinterface.product.api.ProductFilter
import com.dalveren.plugins.chatinterface.product.api.ProductRequest
import com.dalveren.plugins.chatinterface.product.api.ShopProductRequest
import com.dalveren.plugins.chatinterface.product.db.ItemDetail
import com.dalveren.plugins.chatinterface.product.db.ModelDetail
import java.sql.SQLException

class ProductDataComponent(
    private val itemStore: ItemDetailStore,
    private val modelStore: ModelDetailStore,
    private val deletedItemIdStore: IdListStore,
    private val productIdStore: ItemIdStore,
    private val itemApi: ChatApi2,
) : ProductRepository {

    /**
     * Sends one page request whose path is the lock frame path with "android/" in front and whose
     * single keyword is wrapped in a list. The request's requestId and offset are passed back in
     * the result so the caller can match the page to its request.
     */
    override fun fetchItems(params: ProductRequest): Result2<ProductBatchRequest> {
        return try {
            val framePath = "android/${AppContext.lockFramePath}"
            val response = itemApi.queryForPagination(
                ProductListRequest(
                    framePath,
                    params.offset,
                    params.limit,
                    params.shopId,
                    listOf(params.keyword)
                )
            ).toResponse()

            if (response.isSuccess()) {
                // Unparsable fields become -1 and the count is always 0, and these slots are not
                // filtered. For example, type "3" with itemId "abc" gives ProductSlot(3, -1, 0).
                val slotList = response.value?.organiserSlotsBody?.organiserSlots.orEmpty().map { s ->
                    ProductSlot(
                        s.type?.toIntOrNull() ?: -1,
                        s.itemId?.toLongOrNull() ?: -1L,
                        0
                    )
                }
                Result2.Success(
                    ProductBatchRequest(
                        params.requestId,
                        params.offset,
                        slotList
                    )
                )
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * Sends the slots back as string pairs to fetch full details, then replaces the stored models
     * of each returned item and saves the items. On success it returns the given requestId.
     */
    override fun updateSlots(ids: List<ProductSlot>, requestId: Int): Result2<Int> {
        return try {
            val mappedSlotList = ids.map { s ->
                SlotItem(s.type.toString(), s.itemId.toString())
            }
            val detailResponse = itemApi.queryAlternative(ItemDetailRequest(mappedSlotList, true)).toResponse()
            if (detailResponse.isSuccess().not()) {
                return detailResponse.toError()
            }
            val detail = detailResponse.value?.detailBody?.itemDetails.orEmpty()
            val existIds = HashSet<Long>()
            val updateItemList = ArrayList<ItemDetail>()
            val updateModelList = ArrayList<ModelDetail>()
            detail.forEach { d ->
                val itemId = d.itemId?.toLongOrNull() ?: return@forEach
                existIds.add(itemId)

                updateItemList.add(
                    ItemDetail().also { ProductMapper.fillDbObject(d, it) }
                )

                // Old models are removed before the new ones are collected, so an item's model set
                // is replaced rather than merged.
                modelStore.deleteByItemId(itemId)
                for (m in d.models.orEmpty()) {
                    updateModelList.add(
                        ModelDetail().also { ProductMapper.fillDbModel(m, it, itemId) }
                    )
                }
            }
            modelStore.saveModels(updateModelList)
            itemStore.saveItems(updateItemList)

            // Requested items that the server no longer returns are remembered as deleted
            val deletedIds = ids
                .filterNot { existIds.contains(it.itemId) }
                .map { it.itemId }
            // The id collection returned by getIds() is changed in place, and the whole list is
            // then written through idJsonDataStore. Locking on the store keeps both steps together
            // for callers that also lock on it. For example, if ids 5 and 7 are requested and only
            // 5 comes back, 7 is added.
            synchronized(deletedItemIdStore) {
                if (deletedIds.isNotEmpty()) {
                    deletedItemIdStore.getIds().addAll(deletedIds)
                    deletedItemIdStore.idJsonDataStore.set(deletedItemIdStore.getIds().toList())
                }
            }

            Result2.Success(requestId)
        } catch (e: Exception) {
            AppLogger.d(e)
            Result2.Error(e)
        }
    }

    /**
     * Despite the method name, this calls addToCart with the type and stores the returned cart
     * items as the recent slots for that type. A missing count becomes -1 here, and slots that
     * failed to parse are stored as they are.
     */
    override fun clearByType(type: Int): Result2<Unit> {
        return try {
            val recentResponse = itemApi.addToCart(RecentProductsRequest(type.toString())).toResponse()
            if (recentResponse.isSuccess().not()) {
                return recentResponse.toError()
            }

            val recentSlots = recentResponse.value?.carts?.cartItems
                ?.map { c ->
                    ProductSlot(
                        c.type?.toIntOrNull() ?: -1,
                        c.itemId?.toLongOrNull() ?: -1L,
                        c.count ?: -1
                    )
                }.orEmpty()
            productIdStore.saveRecentIds(type, recentSlots)
            Result2.Success(Unit)
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * Slots whose type or itemId cannot be parsed are dropped. What happens next depends on
     * params.isValid.
     */
    override fun fetchProducts(params: ProductFilter): Result2<ShopProductRequest> {
        return try {
            val response = itemApi.queryShopItems(
                ShopProductsRequest(params.type.toString(), params.count, params.limit, params.isFree, params.isEnabled, params.type)
            ).toResponse()
            if (response.isSuccess()) {
                val mappedSlots = response.value?.shopItemsBody?.shopItems
                val latestSlots = mappedSlots.orEmpty()
                    .map { s ->
                        ProductSlot(s.type?.toIntOrNull() ?: -1, s.itemId?.toLongOrNull() ?: -1L, s.count ?: 0)
                    }
                    .filter { it.type != -1 && it.itemId != -1L }

                // An empty result leaves every stored list unchanged.
                if (latestSlots.isNotEmpty()) {
                    if (!params.isValid) {
                        val itemIds = latestSlots.map { it.itemId }
                        // A count of 0 replaces the stored id list, and any other count appends to
                        // it without removing duplicates. For example, with [1, 2] stored and
                        // count 20, the new ids [3] give [1, 2, 3].
                        if (params.count == 0) {
                            itemStore.idJsonDataStore.set(itemIds)
                        } else {
                            val merged = itemStore.idJsonDataStore.get().orEmpty().toMutableList()
                            merged.addAll(itemIds)
                            itemStore.idJsonDataStore.set(merged)
                        }
                    } else {
                        // Valid requests store the slots per type, and the returned request then
                        // carries an empty slot list.
                        productIdStore.saveShopIds(params.type, latestSlots)
                    }
                }

                return Result2.Success(
                    ShopProductRequest(
                        params,
                        if (params.isValid) emptyList() else latestSlots
                    )
                )
            }
            return response.toError()
        } catch (e: Exception) {
            AppLogger.d(e)
            Result2.Error(e)
        }
    }

    override fun getPendingSlots(type: Int): List<ProductSlot> {
        // Reads the list kept under the "recent_" tag for the type.
        return productIdStore.getIdsByTag(productIdStore.buildKey("recent_", type.toString()))
    }

    override fun getSlots(type: Int): List<ProductSlot> {
        // Reads the list kept under the "shop_" tag for the type.
        return productIdStore.getIdsByTag(productIdStore.buildKey("shop_", type.toString()))
    }

    override fun getItems(): List<ItemDetail> {
        return itemStore.cachedItems
    }

    override fun getItemsByIds(ids: List<Long>): Map<Long, ItemDetail> {
        return itemStore.getItemMap(ids)
    }

    override fun getItem(itemId: Long): ItemDetail? {
        val itemDao = itemStore.itemDetailDao
        return try {
            // Only SQLException is caught, and in that case the method logs it and returns null.
            itemDao.dao.queryForId(itemId)
        } catch (e: SQLException) {
            AppLogger.d(e)
            null
        }
    }

    override fun getModelsByItemId(itemId: Long): List<ModelDetail> {
        // Null entries from the store are removed.
        return modelStore.getByItemId(itemId).filterNotNull()
    }

    override fun saveModels(models: List<ModelDetail>) {
        return modelStore.saveModels(models)
    }

    override fun deleteItem(itemId: Long) {
        // Only the item's models are deleted, and the item detail row is left in place.
        modelStore.deleteByItemId(itemId)
    }

    override fun save(items: List<ItemDetail>) {
        return itemStore.saveItems(items)
    }

    override fun hasItem(itemId: Long): Boolean {
        // True means the id is in the list that updateSlots fills with ids the server no longer
        // returned.
        return deletedItemIdStore.getIds().contains(itemId)
    }
}
