/*
 * Shop and user ids for a buy-side product selection payload.
 */
package com.dalveren.app.web.protocol

data class BuyProductSelectData(
    val shopId: Int,
    val userId: Int,
)
