package com.dalveren.luban.common.looper

import android.os.Looper
import android.util.Printer
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells listeners when the main looper starts and ends dispatching each message, through the
 * looper's message logging (installed while any listener is registered).
 */
object LooperCallbacks : Printer {

    interface Listener {
        fun onDispatchStart()

        fun onDispatchEnd()
    }

    private val listeners = CopyOnWriteArraySet<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        if (listeners.add(listener) && listeners.size == 1) {
            Looper.getMainLooper().setMessageLogging(this)
        }
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            Looper.getMainLooper().setMessageLogging(null)
        }
    }

    /** The looper logs ">>>>> Dispatching ..." before and "<<<<< Finished ..." after a message. */
    override fun println(x: String) {
        if (x.startsWith(">>>>>")) {
            listeners.forEach { it.onDispatchStart() }
        } else if (x.startsWith("<<<<<")) {
            listeners.forEach { it.onDispatchEnd() }
        }
    }
}
