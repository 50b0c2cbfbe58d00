/*
 * Pairs a user id with independent user-blocked and ads-blocked flags.
 */
package com.dalveren.app.data.viewmodel

data class ChatBlockInfo(
    val userId: Int,
    val userBlocked: Boolean,
    val adsBlocked: Boolean,
)
