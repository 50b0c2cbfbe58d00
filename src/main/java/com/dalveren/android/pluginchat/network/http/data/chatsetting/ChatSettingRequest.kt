package com.dalveren.android.pluginchat.network.http.data.chatsetting

/** Asks for the shop's chat settings (message shortcuts); the session identifies the shop. */
class ChatSettingRequest
