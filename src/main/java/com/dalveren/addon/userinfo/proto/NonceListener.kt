package com.dalveren.addon.userinfo.proto

/** Told the login nonce the account provider fetched, or why it could not. */
interface NonceListener {
    fun onSuccess(result: NonceResult2)

    fun onError(throwable: Throwable)
}
