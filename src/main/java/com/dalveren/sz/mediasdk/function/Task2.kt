/*
 * Base for tasks that track a volatile state, with runOnMain running a block inline on the main
 * thread and otherwise posting it to a Handler on the main looper.
 */
package com.dalveren.sz.mediasdk.function

import android.os.Handler
import android.os.Looper

/**
 * 任务基类
 */
abstract class Task2 {

    // 0: 未开始, 1: 运行中, 3: 已结束
    @Volatile
    var state = 0

    abstract fun start()

    abstract fun release()

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    fun runOnMain(call: () -> Unit) {
        val b = Looper.getMainLooper() == Looper.myLooper()
        if (b) {
            call.invoke()
        } else {
            mHandler.post {
                call.invoke()
            }
        }
    }
}
