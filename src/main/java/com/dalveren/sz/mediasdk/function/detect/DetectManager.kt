package com.dalveren.sz.mediasdk.function.detect

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the SDK's human / face detection tasks one after another on one background thread, started
 * when a media page opens (init) and stopped when the detector is reset (release).
 */
class DetectManager private constructor() {
    private var executor: ExecutorService? = null

    @Synchronized
    fun init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    @Synchronized
    fun submit(task: Runnable) {
        init()
        executor!!.execute(task)
    }

    @Synchronized
    fun release() {
        executor?.shutdownNow()
        executor = null
    }

    companion object {
        @JvmField
        val instance = DetectManager()
    }
}
