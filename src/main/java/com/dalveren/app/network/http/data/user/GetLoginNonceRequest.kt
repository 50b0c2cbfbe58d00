package com.dalveren.app.network.http.data.user

/**
 * The nonce call takes an empty JSON object as its body.
 */
class GetLoginNonceRequest private constructor() {
    companion object {
        @JvmField
        val EMPTY = GetLoginNonceRequest()
    }
}
