package com.dalveren.app.ui.chat2.generic

import com.dalveren.sdk.modules.chat.ChatCallback

/** The chat callback of generic (image with text) messages, registered under their type. */
object GenericChatCallback : ChatCallback
