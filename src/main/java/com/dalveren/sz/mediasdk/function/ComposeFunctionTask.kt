/*
 * Runs each function in its own single-function FunctionGroupTask, and starts them together with
 * no shared progress or completion report to the caller. Each inner listener drops progress and
 * only passes the onModelReady result and function to FeatureToggle2.i. start copies the task list
 * under lock, then starts the copies outside it.
 */
package com.dalveren.sz.mediasdk.function

import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import java.util.LinkedList

class ComposeFunctionTask(functionList: List<BaseFunction>) : Task2() {

    private val tasks = LinkedList<FunctionGroupTask>()
    val lock = Any()

    init {
        for (function in functionList) {
            tasks.add(
                FunctionGroupTask(
                    listOf(function),
                    object : FunctionProgressListener {
                        override fun onProgressUpdate(progress: Float) {
                        }

                        override fun onModelReady(preModelResult: Int) {
                            FeatureToggle2.i("SSZComposeFunctionTask", "onComplete:${preModelResult}, function:${function}")
                        }
                    })
            )
        }
    }

    override fun start() {
        if (state == 0) {
            val list = LinkedList<FunctionGroupTask>()
            synchronized(lock) {
                list.addAll(tasks)
            }
            // Only a task still at state 0 gets here, so the inner tasks start once.
            for (t in list) {
                t.start()
            }
            state = 1
        }
    }

    override fun release() {
    }
}
