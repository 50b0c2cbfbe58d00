/*
 * Outcome type where Success wraps a value and Error describes a failure.
 */
package com.dalveren.plugins.chatinterface

sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    /**
     * Extends Result2<Nothing>, so with the out variance one Error fits any Result2<R>; all fields
     * default to null, 0 and null.
     */
    data class Error(val exception: Exception? = null, val errorCode: Int = 0, val errorMsg: String? = null) : Result2<Nothing>()
}
