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

/**
 * Converts products between network items, database rows and the chat-interface ProductData.
 */
object ProductMapper {
    @JvmStatic
    fun fillDbModel(
        model: com.dalveren.android.pluginchat.network.http.data.item.ProductModel,
        dbModel: ModelDetail,
        itemId: Long
    ) {
        dbModel.apply {
            currency = model.a() ?: ""
            this.itemId = itemId
            // Missing or non-numeric numbers become -1, and missing strings become "".
            modelId = model.b()?.toLongOrNull() ?: -1L
            name = model.c() ?: ""
            price = model.e()?.toLongOrNull() ?: -1L
            stock = model.f() ?: -1
            priceBeforeDiscount = model.d()?.toLongOrNull() ?: -1L
            // Stored as a ", "-separated string; parsed back in fromDbObject
            tierIndexes = model.g()?.joinToString(separator = ", ")
        }
    }

    @JvmStatic
    fun fillDbObject(item: ProductItem, dbObject: ItemDetail) {
        dbObject.apply {
            id = item.e()?.toLongOrNull() ?: -1L
            shopId = item.m()?.toIntOrNull() ?: -1
            name = item.i() ?: ""
            // Image ids are joined with "," and no space, so ["a", "b"] is stored as "a,b". A null
            // list is stored as "".
            images = item.d()?.run { this.joinToString(",") }?.toString() ?: ""
            price = item.k()?.toLongOrNull() ?: -1L
            currency = item.b() ?: ""
            stock = item.q()?.toIntOrNull() ?: -1
            status = item.o() ?: -1
            cTime = item.a() ?: -1
            mTime = item.h() ?: -1
            brand = item.f()
            country = item.l() ?: ""
            // A null tier list is serialised by Gson as "null", which fromDbObject reads back as
            // an empty list.
            wholesaleTiers = GsonUtils.GSON.toJson(
                item.r()?.a()?.map {
                    // Missing tier fields default to 0, not -1.
                    ProductKey(
                        it.c() ?: 0,
                        it.b() ?: 0,
                        it.a()?.toLongOrNull() ?: 0L
                    )
                }
            )
            variations = GsonUtils.GSON.toJson(
                item.p()?.map {
                    TierVariation2(
                        it.a(),
                        it.b()
                    )
                }
            )
            priceBeforeDiscount = item.j()?.toLongOrNull() ?: -1L
            sizeChart = item.n()
            flag = item.c() ?: -1
        }
    }

    @JvmStatic
    fun fromDbObject(dbObject: ItemDetail, dbModels: List<ModelDetail>): ProductData {
        // One ProductModel per database row, in the same order as the rows.
        val models: MutableList<ProductModel> = dbModels.map {
            val modelTierIndexes = it.tierIndexes
            ProductModel(
                id = it.modelId,
                name = it.name,
                price = it.price,
                currency = it.currency,
                stock = it.stock,
                priceBeforeDiscount = it.priceBeforeDiscount,
                tierIndexes = if (modelTierIndexes.isNullOrEmpty()) {
                    // Null or "" gives no tier indexes.
                    emptyList()
                } else {
                    // Must split on the same ", " separator fillDbModel joins with, so "0, 2"
                    // becomes [0, 2]. A non-integer element throws and fails the whole mapping.
                    modelTierIndexes.split(", ").map { it.toInt() }
                }
            )
        }.toMutableList()
        // Unparseable or missing JSON falls back to an empty list
        val productTiers =
            runCatching {
                GsonUtils.GSON.fromJson<List<ProductKey>>(
                    dbObject.wholesaleTiers,
                    object : TypeToken<List<ProductKey>>() {}.type
                )
            }.getOrNull() ?: emptyList<ProductKey>()
        val variations =
            runCatching {
                GsonUtils.GSON.fromJson<List<TierVariation2>>(
                    dbObject.variations,
                    object : TypeToken<List<TierVariation2>>() {}.type
                )
            }.getOrNull() ?: emptyList<TierVariation2>()
        // isBuyer is always true for products read from the database.
        return ProductData(
            id = dbObject.id,
            shopId = dbObject.shopId,
            images = dbObject.images,
            price = dbObject.price,
            currency = dbObject.currency,
            stock = dbObject.stock,
            status = dbObject.status,
            name = dbObject.name,
            priceBeforeDiscount = dbObject.priceBeforeDiscount,
            models = models,
            isBuyer = true,
            wholesaleTiers = productTiers,
            variations = variations,
            sizeChart = dbObject.sizeChart,
            flag = dbObject.flag
        )
    }
}
