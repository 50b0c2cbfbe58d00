package com.dalveren.app.network.http.data.user

/**
 * Request body of the account block call; nothing in the app fills it yet.
 */
class BlockUserRequest
