/*
 * Outcome of a retry check: retry now, after a delay, or stop.
 */
package com.dalveren.shopeenetwork.common.tcp

sealed class RetryDecision {

    class RetryImmediately() : RetryDecision()

    data class In(val delayMillis: Int) : RetryDecision()

    object RetryStop: RetryDecision()
}
