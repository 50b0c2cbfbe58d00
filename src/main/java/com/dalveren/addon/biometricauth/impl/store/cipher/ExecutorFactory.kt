/*
 * Returns a new single-thread executor on each call, so tasks given to one executor run in
 * submission order.
 */
package com.dalveren.addon.biometricauth.impl.store.cipher

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorFactory : () -> Executor {
    override fun invoke(): Executor {
        return Executors.newSingleThreadExecutor()
    }
}
