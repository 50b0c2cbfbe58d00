package com.dalveren.app.web.protocol

/**
 * The sub-account chat's product picker: the managed shop whose products it lists and the shop's
 * region.
 */
data class SAChatProductSelectionData(
        val shopId: Int = 0,
        val region: String? = null
)
