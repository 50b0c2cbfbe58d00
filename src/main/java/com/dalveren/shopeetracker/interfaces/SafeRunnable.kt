package com.dalveren.shopeetracker.interfaces

/**
 * A TaskRunnable made from a block.
 */
class SafeRunnable private constructor(block: Runnable) : TaskRunnable(block) {
    companion object {
        @JvmStatic
        fun create(block: () -> Unit): SafeRunnable = SafeRunnable(Runnable { block() })
    }
}
