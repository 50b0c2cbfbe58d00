/*
 * Converts product data from the network into database rows, and rebuilds the chat product model
 * from those rows. fillDbObject and fillDbModel write into the ItemDetail and ModelDetail objects
 * the caller passes in. Missing or unparseable numbers become -1 and missing strings become empty.
 * Lists are flattened for storage: images and tier indexes become separated strings, and wholesale
 * tiers and variations become JSON. fromDbObject reverses the tier-index and JSON encodings, so
 * the separator and the JSON shapes must stay the same on both sides.
 */
package com.dalveren.android.pluginchat.domain.mapper

import com.google.gson.reflect.TypeToken
import com.dalveren.android.pluginchat.network.http.data.item.ProductItem
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.plugins.chatinterface.product.ProductData
import com.dalveren.plugins.chatinterface.product.ProductKey
import com.dalveren.plugins.chatinterface.product.ProductModel
import com.dalveren.plugins.chatinterface.product.TierVariation2
import com.dalveren.plugins.chatinterface.product.db.ItemDetail
import com.dalveren.plugins.chatinterface.product.db.ModelDetail

object ProductMapper {
    @JvmStatic
    fun fillDbModel(
        model: com.dalveren.android.pluginchat.network.http.data.item.ProductModel,
        dbModel: ModelDetail,
        itemId: Long
    ) {
        dbModel.apply {
            currency = model.currency ?: ""
            setItemId(itemId)
            // A non-numeric id such as "abc" gives null from toLongOrNull, so -1 is stored.
            modelId = model.modelId?.toLongOrNull() ?: -1L
            name = model.name ?: ""
            price = model.price?.toLongOrNull() ?: -1L
            stock = model.stock ?: -1
            priceBeforeDiscount = model.priceBeforeDiscount?.toLongOrNull() ?: -1L
            // Stored as a ", "-separated string; parsed back in fromDbObject
            tierIndexes = model.tierIndexes?.joinToString(separator = ", ")
        }
    }

    @JvmStatic
    fun fillDbObject(item: ProductItem, dbObject: ItemDetail) {
        dbObject.apply {
            id = item.itemId?.toLongOrNull() ?: -1L
            shopId = item.shopId?.toIntOrNull() ?: -1
            name = item.name ?: ""
            // Images are joined with a bare comma, unlike the ", " used for tier indexes, and a
            // null list is stored as an empty string.
            images = item.images?.run { this.joinToString(",") }?.toString() ?: ""
            price = item.price?.toLongOrNull() ?: -1L
            currency = item.currency ?: ""
            stock = item.stock?.toIntOrNull() ?: -1
            status = item.status ?: -1
            setCTime(item.ctime ?: -1)
            mTime = item.mtime ?: -1
            setBrand(item.brand)
            setCountry(item.country ?: "")
            // Gson writes a null list as the text "null". Tiers with no counts get 0, so a tier
            // {minCount: 5} is stored as ProductKey(5, 0, 0).
            wholesaleTiers = GsonUtils.gson.toJson(
                item.wholesale?.tiers?.map {
                    ProductKey(
                        it.minCount ?: 0,
                        it.maxCount ?: 0,
                        it.price?.toLongOrNull() ?: 0L
                    )
                }
            )
            variations = GsonUtils.gson.toJson(
                item.tierVariations?.map {
                    TierVariation2(
                        it.name,
                        it.options
                    )
                }
            )
            priceBeforeDiscount = item.priceBeforeDiscount?.toLongOrNull() ?: -1L
            sizeChart = item.sizeChart
            flag = item.flag ?: -1
        }
    }

    @JvmStatic
    fun fromDbObject(dbObject: ItemDetail, dbModels: List<ModelDetail>): ProductData {
        val models: MutableList<ProductModel> = dbModels.map {
            val modelTierIndexes = it.tierIndexes
            ProductModel(
                modelId = it.modelId,
                name = it.name,
                price = it.price,
                stock = it.stock,
                promotionPrice = it.priceBeforeDiscount,
                tierIndexes = if (modelTierIndexes.isNullOrEmpty()) {
                    emptyList()
                } else {
                    // The ", " separator must match the one used in fillDbModel, so a stored "0,
                    // 2" becomes [0, 2].
                    modelTierIndexes.split(", ").map { it.toInt() }
                }
            )
        }.toMutableList()
        // Unparseable or missing JSON falls back to an empty list
        val productTiers =
            runCatching {
                // A stored "null" decodes to null, and that null falls back to an empty list in
                // the same way as a parse failure.
                GsonUtils.gson.fromJson<List<ProductKey>>(
                    dbObject.wholesaleTiers,
                    object : TypeToken<List<ProductKey>>() {}.type
                )
            }.getOrNull() ?: emptyList<ProductKey>()
        val variations =
            runCatching {
                GsonUtils.gson.fromJson<List<TierVariation2>>(
                    dbObject.variations,
                    object : TypeToken<List<TierVariation2>>() {}.type
                )
            }.getOrNull() ?: emptyList<TierVariation2>()
        // tierIndex, minimumQuantity and isBuyer are fixed values here, the currency is also used
        // as the label, and isWholesale is true only when at least one tier was decoded.
        return ProductData(
            productId = dbObject.id,
            tierIndex = 0,
            shopId = dbObject.shopId,
            images = dbObject.images,
            price = dbObject.price,
            label = dbObject.currency,
            currency = dbObject.currency,
            stock = dbObject.stock,
            minimumQuantity = 1,
            // The picker's rows show and search a product by its subtitle.
            subtitle = dbObject.name,
            status = dbObject.status,
            name = dbObject.name,
            promotionPrice = dbObject.priceBeforeDiscount,
            models = models,
            isBuyer = true,
            isWholesale = productTiers.isNotEmpty(),
            wholesaleTiers = productTiers,
            tierVariations = variations,
            sizeChart = dbObject.sizeChart,
            flag = dbObject.flag
        )
    }
}
