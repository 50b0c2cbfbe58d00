/*
 * Customer order payload; recipient name and title may be null.
 */
package com.dalveren.app.web.protocol

data class CustomerOrdersData(
    val userId: Int,
    val shopId: Int,
    val recipientName: String?,
    val title: String?
)
