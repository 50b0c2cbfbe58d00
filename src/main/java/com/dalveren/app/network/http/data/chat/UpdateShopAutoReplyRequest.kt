package com.dalveren.app.network.http.data.chat

/**
 * Request body of the call of the same name; nothing in the app fills it yet.
 */
class UpdateShopAutoReplyRequest
