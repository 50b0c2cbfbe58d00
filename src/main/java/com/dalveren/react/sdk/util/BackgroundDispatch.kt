package com.dalveren.react.sdk.util

/** Runs this runnable on a background thread of [TaskExecutor]. */
fun Runnable.dispatchToBg() {
    TaskExecutor.execute(this)
}
