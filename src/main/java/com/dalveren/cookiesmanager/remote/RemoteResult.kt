package com.dalveren.cookiesmanager.remote

/** The outcome of a cookie store call. */
sealed class RemoteResult<out T> {

    data class RemoteSuccess<out T>(val data: T) : RemoteResult<T>()

    data class RemoteError(val code: Int = -1, val message: String? = null) : RemoteResult<Nothing>()
}
