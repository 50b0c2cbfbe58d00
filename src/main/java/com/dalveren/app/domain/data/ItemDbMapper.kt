/*
 * Copies network item and model records (ItemV2, ItemModelV2) into the database beans ItemDetail
 * and ModelDetail by mutating the bean passed in. Numeric fields arrive as strings; a missing or
 * unparsable value mostly becomes -1. Wholesale tiers and tier variations are stored as JSON
 * strings.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.network.http.data.chat.ItemModelV2
import com.dalveren.app.network.http.data.chat.ItemV2
import com.dalveren.app.web.WebRegister
import com.dalveren.plugins.chatinterface.product.ProductKey
import com.dalveren.plugins.chatinterface.product.TierVariation2
import com.dalveren.plugins.chatinterface.product.db.ModelDetail

object ItemDbMapper {

    /**
     * The item id comes from the caller rather than the model, tying each model row to its parent
     * item.
     */
    fun mapModelToDb(model: ItemModelV2, dbModel: ModelDetail, itemId: Long) =
        dbModel.run {
            currency = model.currency.orEmpty()
            setItemId(itemId)
            // Example: "12" becomes 12, while null or "abc" becomes -1.
            modelId = model.modelId?.toLongOrNull() ?: -1
            name = model.name.orEmpty()
            price = model.price?.toLongOrNull() ?: -1
            stock = AppTools.unbox(model.stock)
            priceBeforeDiscount = model.normalPrice?.toLongOrNull() ?: -1
            // Indices [0, 2] become "0, 2"; a null list leaves tierIndexes null.
            tierIndexes = model.tierIndices?.joinToString(", ")
        }


    fun mapItemToDb(
        item: ItemV2,
        dbObject: com.dalveren.plugins.chatinterface.product.db.ItemDetail
    ) = dbObject.run {
        id = item.itemId?.toLongOrNull() ?: -1
        shopId = item.shopId?.toIntOrNull() ?: -1
        name = item.name.orEmpty()
        // Joined with a bare comma, unlike the ", " separator used for tier indexes.
        this.images = item.images.orEmpty().joinToString(",")
        price = item.priceMin?.toLongOrNull() ?: -1
        currency = item.currency.orEmpty()
        stock = item.totalStock?.toIntOrNull() ?: -1
        status = AppTools.unbox(item.status)
        setCTime(AppTools.unbox(item.createTime))
        mTime = AppTools.unbox(item.mtime)
        setBrand(item.localBrand)
        setCountry(item.region.orEmpty())
        // Missing counts or prices inside a tier become 0, not -1, and an absent tier list is
        // passed to toJson as null.
        wholesaleTiers = WebRegister.serializer.toJson(item.wholesaleTierList?.wholesaleTiers?.map {
            ProductKey(
                    it.minCount ?: 0,
                    it.maxCount ?: 0,
                    it.displayPrice?.toLongOrNull() ?: 0
            )
        })
        variations = WebRegister.serializer.toJson(item.tierVariations?.map {
            TierVariation2(
                    it.name,
                    it.options
            )
        })
        priceBeforeDiscount = AppTools.unboxLong(item.priceBeforeDiscount?.toLongOrNull())
        sizeChart = item.sizeChart
        flag = AppTools.unbox(item.flag)
    }
}
