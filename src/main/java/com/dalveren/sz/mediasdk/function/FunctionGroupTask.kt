/*
 * Runs a group of functions as one task: each function gets a FunctionItem registered as its
 * listener, and item progress is averaged into one report for the group listener. The group
 * reports onModelReady(0) only once every item has succeeded; the first non-zero result is
 * forwarded instead, ends the group and cancels unfinished items. Item-driven state changes run
 * synchronized on the group.
 */
package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import java.util.LinkedList

class FunctionGroupTask(
    functions: List<BaseFunction>,
    private var listener: FunctionProgressListener?
) : Task2() {

    private val items = LinkedList<FunctionItem>()

    init {
        for (function in functions) {
            items.add(FunctionItem(function))
        }
    }

    override fun start() {
        if (state == 0) {
            // An empty group completes at once with a success result, so callers still get
            // onModelReady.
            if (items.isEmpty()) {
                state = 3
                runOnMain {
                    listener?.onModelReady(INITIAL_INDEX)
                }
            } else {
                state = 1
                for (item in items) {
                    if (item.state == 0) {
                        item.state = 1
                        item.progress = 0.0f
                        // addListener is what sets the function going; TemplateDownloadFunction,
                        // for one, starts its cache check on the first listener while not running.
                        item.function.addListener(item)
                    }
                }
            }
        }
    }

    override fun release() {
        listener = null
    }

    private fun checkProgress() {
        synchronized(this) {
            if (state == 1) {
                var total = 0.0f
                for (i in items) {
                    total += i.progress
                }
                // This is a plain average: items at 1.0 and 0.5 give 0.75. p can reach 1.0 while
                // an item is still at state 1, which reports progress 1.0 instead of completing.
                val p = total / items.size
                val allDone = p >= 1.0f && items.all { it.state == 3 }
                if (allDone) {
                    runOnMain {
                        listener?.onModelReady(INITIAL_INDEX)
                    }
                    state = 3
                } else {
                    runOnMain {
                        listener?.onProgressUpdate(p)
                    }
                }
            }
        }
    }

    inner class FunctionItem(val function: BaseFunction) : FunctionProgressListener {

        @Volatile
        var state = 0

        @Volatile
        var progress = 0.0f

        override fun onProgressUpdate(progress: Float) {
            // Values lower than the one already stored are dropped, so group progress never moves
            // backwards.
            if (this.progress > progress) {
                return
            }
            if (state == 1) {
                this.progress = progress
                checkProgress()
            }
        }

        override fun onModelReady(preModelResult: Int) {
            if (preModelResult == INITIAL_INDEX) {
                state = 3
                progress = 1.0f
                checkProgress()
            } else {
                // For a non-zero result, only the first one that arrives while the group runs
                // reaches the listener. The reporting item is still at state 1, so the loop
                // cancels its own function as well.
                synchronized(this@FunctionGroupTask) {
                    if (this@FunctionGroupTask.state == 1) {
                        runOnMain {
                            listener?.onModelReady(preModelResult)
                        }
                        this@FunctionGroupTask.state = 3
                        // 任一功能失败时，取消其余未完成的功能
                        for (item in items) {
                            if (item.state != 3) {
                                item.function.cancel()
                                item.function.isRunning = false
                                item.function.listeners.remove(item)
                            }
                        }
                    }
                }
            }
            function.listeners.remove(this)
        }

    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
