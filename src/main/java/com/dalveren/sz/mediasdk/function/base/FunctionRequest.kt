package com.dalveren.sz.mediasdk.function.base

import java.util.LinkedList

class FunctionRequest {
    @JvmField
    val funIds = LinkedList<Any>()

    @JvmField
    var singleRun = false

    @JvmField
    var listener: FunctionProgressListener? = null

    /**
     * Appends only ids not already present, keeping first-seen order, and returns this for
     * chaining.
     */
    fun addFunIds(funIdList: List<Any>): FunctionRequest {
        for (item in funIdList) {
            if (!funIds.contains(item)) {
                funIds.add(item)
            }
        }
        return this
    }
}
