package com.dalveren.app.network.util

/** The outcome of a TCP request that a worker waits for: the reply's data, or the server's error. */
sealed class NetworkResult<out T> {
    class Success<out T>(val data: T?) : NetworkResult<T>()

    class Error(val errorCode: Int, val errorMessage: String?) : NetworkResult<Nothing>()
}
