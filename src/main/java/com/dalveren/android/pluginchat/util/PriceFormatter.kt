/*
 * Builds price text for a product: formatPriceRange shows the promotion price and returns an empty
 * string unless the product has a price discount, while formatDisplayPrice shows the regular
 * price, or a placeholder when a status bit and the option are both set. Both use the product's
 * own price when it has no model list or an empty one, the single model's price for one model, and
 * otherwise the min and max over in-stock models, or over all models when none is in stock. Each
 * amount goes through the SDK price module with the product's label, and the ends are joined with
 * " - " only when they differ.
 */
package com.dalveren.android.pluginchat.util

import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.plugins.chatinterface.product.ProductData
import com.dalveren.sdk.SdkHelper

fun formatPriceRange(detail: ProductData): String {
    val priceModule = SdkHelper.moduleRegistry.priceModule()
    if (!detail.hasPriceDiscount()) {
        return ""
    }
    val models = detail.models
        ?: return priceModule.formatPrice(detail.promotionPrice, detail.label)

    val builder = StringBuilder()
    val modelSize = models.size
    when (modelSize) {
        0 -> builder.append(priceModule.formatPrice(detail.promotionPrice, detail.label))
        1 -> builder.append(priceModule.formatPrice(models[0].promotionPrice, detail.label))
        else -> {
            var inStockModelCount = 0
            models.forEach { model ->
                if (model.stock > 0) {
                    inStockModelCount++
                }
            }
            // minPrice starts at Long.MAX_VALUE and maxPrice at 0 so the first counted model sets
            // both; a negative price could never raise maxPrice above 0.
            var minPrice = Long.MAX_VALUE
            var maxPrice = 0L
            // With nothing in stock every model counts, so a sold-out product still shows a range
            // instead of Long.MAX_VALUE.
            if (inStockModelCount == 0) {
                models.forEach { model ->
                    var price = model.promotionPrice

                    // A zero or negative promotion price falls back to the model's regular price,
                    // e.g. promotion prices 0 and 900 with regular prices 1000 and 1200 give the
                    // range 900 to 1000.
                    if (price <= 0 && detail.hasPriceDiscount()) {
                        price = model.price
                    }

                    minPrice = minPrice.coerceAtMost(price)
                    maxPrice = maxPrice.coerceAtLeast(price)
                }
            } else {
                models.forEach { model ->
                    if (model.stock > 0) {
                        var price = model.promotionPrice

                        if (price <= 0 && detail.hasPriceDiscount()) {
                            price = model.price
                        }

                        minPrice = minPrice.coerceAtMost(price)
                        maxPrice = maxPrice.coerceAtLeast(price)
                    }
                }
            }
            builder.append(priceModule.formatPrice(minPrice, detail.label))
            // Equal ends print one price, e.g. 500 and 500 give a single amount while 500 and 800
            // give both joined by " - ".
            if (minPrice != maxPrice) {
                builder.append(" - ")
                builder.append(priceModule.formatPrice(maxPrice, detail.label))
            }
        }
    }
    return builder.toString()
}

fun formatDisplayPrice(detail: ProductData, strikethroughOption: Boolean): String {
    val priceModule = SdkHelper.moduleRegistry.priceModule()
    // Status flag 0x400 replaces the price with a placeholder text
    if ((detail.status and 0x400) == 1024) {
        // Without strikethroughOption the bit is ignored and the normal price is formatted below.
        if (strikethroughOption) {
            return BsCurrencyHelper.formatPricePlaceholder(detail.label)
        }
    }
    val models = detail.models
        ?: return priceModule.formatPrice(detail.price, detail.label)

    val builder = StringBuilder()
    val modelSize = models.size
    when (modelSize) {
        0 -> builder.append(priceModule.formatPrice(detail.price, detail.label))
        1 -> builder.append(priceModule.formatPrice(models[0].price, detail.label))
        else -> {
            // Same selection as formatPriceRange but on the regular price, with no fallback for
            // zero or negative values.
            val inStockModelCount = models.count { it.stock > 0 }
            var minPrice = Long.MAX_VALUE
            var maxPrice = 0L
            if (inStockModelCount == 0) {
                models.forEach { model ->
                    minPrice = minPrice.coerceAtMost(model.price)
                    maxPrice = maxPrice.coerceAtLeast(model.price)
                }
            } else {
                models.forEach { model ->
                    if (model.stock > 0) {
                        minPrice = minPrice.coerceAtMost(model.price)
                        maxPrice = maxPrice.coerceAtLeast(model.price)
                    }
                }
            }
            builder.append(priceModule.formatPrice(minPrice, detail.label))
            if (minPrice != maxPrice) {
                builder.append(" - ")
                builder.append(priceModule.formatPrice(maxPrice, detail.label))
            }
        }
    }
    return builder.toString()
}
