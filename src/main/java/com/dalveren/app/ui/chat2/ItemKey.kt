package com.dalveren.app.ui.chat2

/**
 * One shop's item, as the chat's tracking names it.
 */
data class ItemKey(@JvmField val shopId: Int, @JvmField val itemId: Long)
