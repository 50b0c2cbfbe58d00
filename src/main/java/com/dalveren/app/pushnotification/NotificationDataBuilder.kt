package com.dalveren.app.pushnotification

import android.content.Intent

/** Builds a [NotificationData]; what isn't set stays empty (no intent, no sound choice, type 0). */
class NotificationDataBuilder private constructor() {
    private var id = 0
    private var type = 0
    private var intent: Intent? = null
    private var message: String? = null
    private var title: String? = null
    private var imageUrl: String? = null
    private var smallImageUrl: String? = null
    private var shouldKeepSilent = false
    private var shouldStack = false
    private var metadata: String? = null
    private var useCustomSound = false
    private var dynamicRingtoneName: String? = null
    private var chatCreateTime = 0L
    private var threadId = ""
    private var notiId = ""
    private var avatarUrl: String? = null
    private var pnType = 0

    fun withId(id: Int) = apply { this.id = id }

    fun ofType(type: Int) = apply { this.type = type }

    fun withLaunchIntent(intent: Intent?) = apply { this.intent = intent }

    fun withMessage(message: String?) = apply { this.message = message }

    fun withTitle(title: String?) = apply { this.title = title }

    fun withImageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl }

    fun withSmallImageUrl(smallImageUrl: String?) = apply { this.smallImageUrl = smallImageUrl }

    fun shouldKeepSilent(shouldKeepSilent: Boolean) = apply { this.shouldKeepSilent = shouldKeepSilent }

    fun shouldStack(shouldStack: Boolean) = apply { this.shouldStack = shouldStack }

    fun withMetadata(metadata: String?) = apply { this.metadata = metadata }

    fun useCustomSound(useCustomSound: Boolean) = apply { this.useCustomSound = useCustomSound }

    fun withDynamicRingtoneName(name: String?) = apply { this.dynamicRingtoneName = name }

    fun withChatCreateTime(chatCreateTime: Long) = apply { this.chatCreateTime = chatCreateTime }

    fun withThreadId(threadId: String) = apply { this.threadId = threadId }

    fun withNotiId(notiId: String) = apply { this.notiId = notiId }

    fun withSenderAvatarURL(avatarUrl: String?) = apply { this.avatarUrl = avatarUrl }

    fun withPNType(pnType: Int) = apply { this.pnType = pnType }

    fun build() = NotificationData(
        id, type, intent, message, title, imageUrl, smallImageUrl, shouldKeepSilent, shouldStack,
        metadata, useCustomSound, dynamicRingtoneName, chatCreateTime, threadId, notiId, avatarUrl, pnType
    )

    companion object {
        @JvmStatic
        fun notificationData() = NotificationDataBuilder()
    }
}
