package com.dalveren.luban.common.looper

/** Main-thread lag checks driven by the main looper's message dispatch. */
object LooperMonitor {

    /**
     * A lag check: while valid and running, a check is scheduled when a message starts and
     * cancelled when it ends, so only a message that runs past the threshold lets it fire.
     */
    interface LagListener : LooperCallbacks.Listener {
        fun start()

        fun stop()

        fun isValid(): Boolean

        fun isRunning(): Boolean

        fun scheduleLagCheck()

        fun cancelLagCheck()

        override fun onDispatchStart() {
            if (isValid() && isRunning()) {
                scheduleLagCheck()
            }
        }

        override fun onDispatchEnd() {
            cancelLagCheck()
        }
    }

    /**
     * A block check started with each dispatched message: [start] when a message begins (if the
     * listener is valid and not started yet), [stop] when it ends; [stop] cancels the pending
     * check through [cancelDelayedTask].
     */
    interface DispatchListener : LooperCallbacks.Listener {
        fun isStarted(): Boolean

        fun start()

        fun stop()

        fun isValid(): Boolean

        fun cancelDelayedTask()

        override fun onDispatchStart() {
            if (isValid() && !isStarted()) {
                start()
            }
        }

        override fun onDispatchEnd() {
            if (isStarted()) {
                stop()
            }
        }
    }
}
