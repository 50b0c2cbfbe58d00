package com.dalveren.sharing.model

import kotlinx.coroutines.Job

/** Cancels one running share. */
class ShareCancellationSignal(private val job: Job) {
    fun cancel() {
        job.cancel()
    }

    val isCancelled: Boolean get() = job.isCancelled
}
