package com.dalveren.app.network.http.data.broadcast

/**
 * Request body of the broadcast whitelist check; nothing in the app fills it yet.
 */
class BroadcastWhitelistRequest
