package com.dalveren.app.pushnotification

import android.content.Intent

/**
 * One notification to post, as the push handler built it: what it shows, what it opens, how it
 * sounds and, for chat pushes, its thread and sender.
 */
class NotificationData(
    val id: Int,
    val type: Int,
    val intent: Intent?,
    val message: String?,
    val title: String?,
    val imageUrl: String?,
    val smallImageUrl: String?,
    val shouldKeepSilent: Boolean,
    /** Stacked notifications are grouped with the others of their type. */
    val isInGroup: Boolean,
    val metadata: String?,
    val useCustomSound: Boolean,
    val dynamicRingtoneName: String?,
    val chatCreateTime: Long,
    val threadId: String,
    val notiId: String,
    val avatarUrl: String?,
    val pnType: Int
)
