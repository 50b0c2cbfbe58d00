package com.dalveren.arch.network.factory

/**
 * Runs when a connection opens: the attempt and retry counts start again.
 */
class LruDiskCache(private val configurer: ClientConfigurer) : () -> Unit {
    override fun invoke() {
        val state = (configurer.components as FetchCallable.Components).retryState
        state.attemptCount = 0
        state.retryCount = 0
    }
}
