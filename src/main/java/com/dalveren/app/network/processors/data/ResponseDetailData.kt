/*
 * Holds a response's error code, an optional message and an optional typed payload.
 */
package com.dalveren.app.network.processors.data

data class ResponseDetailData<T>(val errorCode: Int, val errorMessage: String?, val data: T?)
