package com.dalveren.app.util

import io.reactivex.disposables.Disposable

/**
 * Keeps only the latest of one kind of running work: handing it a new subscription disposes the
 * one before, so an older lookup can no longer deliver after a newer one started.
 */
class Throttler {

    private var current: Disposable? = null

    @Synchronized
    fun a(disposable: Disposable) {
        current?.dispose()
        current = disposable
    }
}
