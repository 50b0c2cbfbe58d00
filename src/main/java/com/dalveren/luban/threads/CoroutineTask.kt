package com.dalveren.luban.threads

/** A unit of work run in a coroutine. */
interface CoroutineTask {
    suspend fun run()
}
