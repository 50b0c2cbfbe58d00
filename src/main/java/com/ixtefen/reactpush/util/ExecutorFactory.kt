package com.ixtefen.reactpush.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Builds the one background thread that bundle-update tasks run on, one after another. */
internal object ExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
