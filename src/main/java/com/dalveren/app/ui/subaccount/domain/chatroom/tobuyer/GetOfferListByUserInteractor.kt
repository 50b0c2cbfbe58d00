/*
 * Builds the offer history shown for one shop and user and publishes it on the subaccount
 * offer-list event. doWork reads the cached offer ids for the shop and user, loads those offers
 * and builds one VMOfferHistory per offer with three sections. These are the mapped VMOffer, an
 * item snapshot and the current item detail. A missing snapshot gets a locally created
 * placeholder, and a missing item gets a placeholder detail. When fromLocal is true, the missing
 * snapshot is requested from the server and the missing items are passed to
 * GetItemBatchInteractor. onResult stores the result on the shared event and fires it.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import android.util.Pair
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.ItemSnapshotStore
import com.dalveren.app.data.store.ModelStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.database.orm.bean.DBItemSnapShot
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.network.request.GetSnapshotRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.data.store.OfferListStore
import com.dalveren.app.util.EventBus
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

class GetOfferListByUserInteractor(
    eventBus: EventBus,
    private val idStore: OfferListStore,
    private val offerStore: OfferStore,
    private val itemStore: ItemSnapshotStore,
    private val itemComponent: ProductRepository,
    private val modelStore: ModelStore,
    private val getItemBatchInteractor: GetItemBatchInteractor
) : AsyncInteractor<GetOfferListByUserInteractor.GetOfferListByUserParams, GetOfferListByUserInteractor.GetOfferListByUserResult>(eventBus) {

    data class GetOfferListByUserResult(
        val userId: Int,
        val offerList: List<VMOfferHistory>
    ) {
        override fun toString(): String = "Result(userId=$userId, offerList=$offerList)"
    }

    /**
     * The request name includes the constructor's userId, so user 42 gives
     * SAGetOfferListByUserInteractor42; reassigning userId later does not change the name.
     */
    class GetOfferListByUserParams(
        var shopId: Int,
        var userId: Int,
        var fromLocal: Boolean
    ) : AsyncInteractor.RequestData("SAGetOfferListByUserInteractor$userId", "use_case", 0, false)

    override fun doWork(data: GetOfferListByUserParams): GetOfferListByUserResult {
        val params = data

        val offerHistoryList: MutableList<VMOfferHistory> = mutableListOf()
        val invalidItemIDSet = arrayListOf<Pair<Int, Long>>()

        /**
         * The cache key joins shop id, user id and the text "true": shop 7 and user 42 give
         * "742true". A missing entry gives an empty list and so an empty result.
         */
        val offerIds = idStore.offerListCache.get(
            params.shopId.toString() + params.userId + "true"
        ) ?: emptyList()

        val offerList = offerStore.getOffers(offerIds)

        offerList.forEach {
            val local = params.fromLocal

            val groupedItem = VMOfferHistory()

            // for offer item section
            val vmOffer = VMOffer()
            VMOffer.map(it, vmOffer)
            groupedItem.offer = vmOffer

            // for snapshot item section
            val snapshotId = it.snapshotId
            // An id of zero or below skips this section, leaving the snapshot as VMOfferHistory's
            // default.
            if (snapshotId > 0) {
                val snapshot = itemStore.getItemSnapshot(snapshotId)
                if (snapshot == null) {
                    val itemSnapshotInfo = ItemSnapshotInfo()
                    // Using local snapshot if no shop_snapshot is found
                    val localSnapshot = DBItemSnapShot.create(it.shopId, snapshotId)

                    AppTools.mapItemSnapshot(
                        localSnapshot,
                        null,
                        itemSnapshotInfo
                    )

                    groupedItem.snapshot = itemSnapshotInfo

                    if (local) {
                        // Fetch the snapshot from the server only for local loads
                        GetSnapshotRequest().setShopSnapshot(it.shopId, snapshotId)
                    }
                } else {
                    val itemSnapshotInfo = ItemSnapshotInfo()
                    val itemID = snapshot.itemId
                    // Model snapshots are found by the snapshot's item id and converted before
                    // mapping.
                    val modelSnapshotList = modelStore.getSnapshotsByItemId(itemID).map { m ->
                        AppTools.toModelSnapshot(m)
                    }

                    AppTools.mapItemSnapshot(
                        snapshot,
                        modelSnapshotList,
                        itemSnapshotInfo
                    )
                    // Currency is copied from the stored snapshot after mapping.
                    itemSnapshotInfo.currency = snapshot.currency

                    groupedItem.snapshot = itemSnapshotInfo
                }
            }

            // for item detail section
            val cplItemDetail = CplItemDetail()
            // Looked up per offer by the offer's item id, not in a batch.
            val itemDetail = itemComponent.getItem(it.itemId)
            if (itemDetail != null) {
                val modelList = itemComponent.getModelsByItemId(itemDetail.id)
                AppTools.mapItemDetail(itemDetail, modelList, cplItemDetail)
            } else {
                // A missing item still gets a row, built from shop and item ids with the
                // placeholder name string and no models.
                val itemDetail = ItemDetail.create(
                    it.shopId, it.itemId,
                    R.string.sp_product_name_placeholder
                )
                AppTools.mapItemDetail(itemDetail, listOf(), cplItemDetail)
                // Only missing items are collected here, paired by shop id and item id.
                invalidItemIDSet.add(Pair(it.shopId, it.itemId))
            }

            groupedItem.itemDetail = cplItemDetail

            offerHistoryList.add(groupedItem)
        }

        /**
         * Items are fetched only for local loads, so a non-local load never starts a batch fetch.
         */
        if (!DialogUtils.isListEmpty(invalidItemIDSet) && params.fromLocal) {
            getItemBatchInteractor.fetchItems(invalidItemIDSet)
        }

        return GetOfferListByUserResult(params.userId, offerHistoryList)
    }

    /**
     * Data is set before fire so listeners read this result; it replaces the previous value on the
     * shared event.
     */
    override fun onResult(result: GetOfferListByUserResult) {
        val event = SubaccountEventBus.getInstance().offerListByUserEvent
        event.data = result
        event.fire()
    }
}
