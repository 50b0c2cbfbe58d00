package com.dalveren.app.web.protocol

/**
 * The sub-account chat's order picker: the conversation and its biz, the managed shop and the
 * buyer whose orders it lists.
 */
data class SAChatOrderSelectionData(
        val convId: Long = 0,
        val bizId: Int = 0,
        val managedShopId: Int = 0,
        val userId: Int = 0
)
