/*
 * Result callback whose methods all default to no-ops, so implementers override only what they
 * need.
 */
package com.dalveren.friends

interface ResultListener<T> {
    fun onSuccess(data: T) {}
    fun onSuccess() {}
    fun onFailed(errorMsg: String) {}
    fun onFailed() {}
}
