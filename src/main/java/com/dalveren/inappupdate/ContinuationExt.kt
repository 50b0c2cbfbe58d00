package com.dalveren.inappupdate

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes the waiting flow once; a continuation already resumed or cancelled is left alone. */
internal fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    if (isActive) {
        resume(value)
    }
}
