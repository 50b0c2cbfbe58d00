package com.dalveren.app.web.protocol

/**
 * The sub-account chat's offer list page: the shop and buyer whose offers it lists, and whether
 * the offers' action buttons are hidden.
 */
data class SAChatOfferListData(
        val shopId: Int = 0,
        val userId: Int = 0,
        val hideBtnAction: Boolean = false
)
