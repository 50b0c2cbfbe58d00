package com.dalveren.app.ui.product.add.wholesale

/**
 * One wholesale price tier as the product form edits it: the quantity range and the unit price as
 * entered text. A tier not saved yet has no id; priceValue is the price in the smallest unit once
 * parsed, and error the message the form shows for an invalid tier.
 */
data class WholesaleItem(
    var id: Long?,
    var minCount: String,
    var maxCount: String,
    var price: String,
    var priceValue: Long,
    var error: String?
)
