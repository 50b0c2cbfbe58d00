package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.data.store.OfferListStore

/**
 * The offer ids of a shop's offer list with one buyer, kept in the offer list cache under the key
 * the sub-account offer screen reads: shop id, buyer key and the forced flag joined (e.g. shop 12,
 * buyer 345, forced: "12345true").
 */
open class SubAccountIdStore(private val offerListStore: OfferListStore) {
    fun saveOfferIds(sellerId: Int, page: Int, forceRefresh: Boolean, offerIds: List<Long>) {
        offerListStore.offerListCache.put("$sellerId$page$forceRefresh", offerIds)
    }
}
