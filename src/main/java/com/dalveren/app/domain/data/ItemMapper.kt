/*
 * Copies item and model data received over HTTP into database beans that the caller supplies.
 * Numeric fields arrive as strings and are parsed with toLongOrNull or toIntOrNull, and -1 is
 * stored when a value is absent or not a number. Nested data such as wholesale tiers, tier
 * variations, rating and videos is built into protocol messages and stored as encoded bytes in the
 * ext-info field. Both methods only call setters and return nothing, so the bean must already
 * exist and any row keys must be set by the caller.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.network.http.data.chat.ItemModelV2
import com.dalveren.app.network.http.data.chat.ItemV2
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.shop.ItemExtInfo
import com.dalveren.protocol.shop.ItemModelExtInfo
import com.dalveren.protocol.shop.ItemRating
import com.dalveren.protocol.shop.TierVariation
import com.dalveren.protocol.shop.VideoInfo
import com.dalveren.protocol.shop.WholesaleTier

object ItemMapper {
    @JvmStatic
    fun fillModelDetail(model: ItemModelV2, dbModel: IModelDetail, itemId: Long) {
        dbModel.setCurrency(model.currency ?: "")
        dbModel.setItemId(itemId)
        // A model id that is missing or not numeric is stored as -1. For example, "12a" gives -1.
        dbModel.setModelId(model.modelId?.toLongOrNull() ?: -1L)
        dbModel.setName(model.name ?: "")
        dbModel.setPrice(model.price?.toLongOrNull() ?: -1L)
        dbModel.setStock(AppTools.unboxInt(model.stock))
        dbModel.setStatus(AppTools.unboxInt(model.status))
        dbModel.setNormalPrice(model.normalPrice?.toLongOrNull() ?: -1L)
        dbModel.setPriceRuleId(model.priceRuleId?.toLongOrNull() ?: -1L)
        dbModel.setPriceRebate(model.priceRebate?.toLongOrNull() ?: -1L)
        dbModel.setSold(AppTools.unboxInt(model.sold))
        // Tier indices are kept only as encoded ItemModelExtInfo bytes. A null list is encoded as
        // an empty list.
        val tierbuilder = ItemModelExtInfo.Builder()
        tierbuilder.tier_index(model.tierIndices ?: emptyList())
        dbModel.setExtInfo(tierbuilder.build().toByteArray())
    }

    @JvmStatic
    fun fillItemDetail(item: ItemV2, dbObject: DBItemDetail) {
        dbObject.setItemId(item.itemId?.toLongOrNull() ?: -1L)
        dbObject.setShopId(item.shopId?.toIntOrNull() ?: -1)
        dbObject.setName(item.name ?: "")
        dbObject.setDescription(item.description ?: "")
        // Image ids are stored as one comma-joined string. For example, ["a","b"] becomes "a,b",
        // and a null list becomes "".
        dbObject.setImages((item.images ?: emptyList()).joinToString(","))
        // The plain price column takes priceMin, so it holds the same value as the priceMin column
        // set below.
        dbObject.setPrice(item.priceMin?.toLongOrNull() ?: -1L)
        dbObject.setCurrency(item.currency ?: "")
        dbObject.setStock(item.totalStock?.toIntOrNull() ?: -1)
        dbObject.setStatus(AppTools.unboxInt(item.status))
        dbObject.setCreateTime(AppTools.unboxInt(item.createTime))
        dbObject.setMtime(AppTools.unboxInt(item.mtime))
        dbObject.setSold(AppTools.unboxInt(item.sold))
        dbObject.setPriceMin(item.priceMin?.toLongOrNull() ?: -1L)
        dbObject.setPriceMax(item.priceMax?.toLongOrNull() ?: -1L)
        // Only the first local category id is kept. A null or empty list stores 0 instead of -1.
        dbObject.setCatId(item.localCatIds?.getOrNull(0) ?: 0)
        dbObject.setLikedCount(AppTools.unboxIntOr(item.likedCount, 0))
        dbObject.setOfferCount(AppTools.unboxIntOr(item.offerCount, 0))
        dbObject.setBrand(item.localBrand)
        dbObject.setCondition(AppTools.unboxInt(item.condition))
        dbObject.setCmtCount(AppTools.unboxIntOr(item.cmtCount, 0))
        dbObject.setRegion(item.region ?: "")

        // If wholesaleTierList or its tiers are null, list stays null and that null is passed to
        // the builder.
        val list = item.wholesaleTierList?.wholesaleTiers?.map {
            val builder = WholesaleTier.Builder()
            builder.min_count(it.minCount)
            builder.max_count(it.maxCount)
            builder.price(AppTools.unboxLong(it.price?.toLongOrNull()))
            builder.tax(AppTools.unboxLong(it.tax?.toLongOrNull()))
            builder.tax_rate(AppTools.unboxLong(it.taxRate?.toLongOrNull()))
            builder.input_price(AppTools.unboxLong(it.inputPrice?.toLongOrNull()))
            builder.build()
        }
        val listt = item.tierVariations?.map {
            val builder = TierVariation.Builder()
            builder.name(it.name)
            builder.options(it.options)
            builder.build()
        }
        // rating_count is passed through as is, so it can be null when the item has no rating.
        val itemRating = ItemRating.Builder().rating_count(item.rating?.ratingCounts).build()
        val listvideo = item.videoInfo?.map {
            val builder = VideoInfo.Builder()
            builder.video_id(it.videoId)
            builder.build()
        }
        val extInfo = ItemExtInfo.Builder()
                .price_before_discount(AppTools.unboxLong(item.priceBeforeDiscount?.toLongOrNull()))
                .can_use_wholesale(item.wholesaleTierList != null)
                .wholesale_tier_list(list)
                .tier_variation(listt)
                .size_chart(item.sizeChart)
                .item_rating(itemRating)
                .video_info_list(listvideo)
                .build()
        dbObject.setExtInfo(extInfo.toByteArray())
        // The state column is set to -1 on every fill, whatever value it held before.
        dbObject.setState(-1)

        // The item flag is wrapped in ItemExtData and stored as JSON text produced by
        // WebRegister.SERIALIZER.
        dbObject.setExtData(WebRegister.SERIALIZER.toJson(ItemExtData(AppTools.unboxInt(item.flag))))
    }
}
