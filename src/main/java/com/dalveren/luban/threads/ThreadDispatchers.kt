/*
 * Builds the shared coroutine dispatchers once, on first access to this object. The main
 * dispatcher uses an asynchronous Handler on the main looper, and the IO, CPU and single-thread
 * dispatchers are backed by the thread pool library. Uncaught pool exceptions are routed to the
 * logger.
 */
package com.dalveren.luban.threads

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.threadpool.ThreadType
import com.dalveren.threadpool.UncaughtExceptionReporter
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object ThreadDispatchers {

    val mainDispatcher: HandlerDispatcher
    val ioDispatcher: ThreadPoolDispatcher
    val cpuDispatcher: ThreadPoolDispatcher
    val singleDispatcher: ThreadPoolDispatcher

    init {
        // The listener is set before any pool dispatcher is created, so uncaught exceptions from
        // pool threads reach the logger.
        UncaughtExceptionReporter.ReporterHolder.INSTANCE.listener = UncaughtHandler
        val looper = Looper.getMainLooper()
        // An asynchronous Handler posts messages that skip sync barriers. API 28 and later expose
        // this publicly, and older levels need the hidden constructor.
        val handler: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else {
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                // The null argument means no callback, and true makes the handler asynchronous.
                ctor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to a plain handler.
                Handler(looper)
            }
        }
        mainDispatcher = handler.asCoroutineDispatcher("fast-main")
        ioDispatcher = ThreadPoolDispatcher(ThreadType.IO)
        cpuDispatcher = ThreadPoolDispatcher(ThreadType.CPU)
        singleDispatcher = ThreadPoolDispatcher(ThreadType.Single)
    }

    object UncaughtHandler : UncaughtExceptionReporter.UncaughtListener {
        override fun onUncaught(thread: Thread, uncaughtException: Throwable) {
            // The exception is only logged here, and the thread is passed in but not used.
            Logger2.logThrowable("LuBanDispatcher", uncaughtException)
        }
    }
}
