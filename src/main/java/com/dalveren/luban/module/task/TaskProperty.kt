package com.dalveren.luban.module.task

import com.dalveren.luban.threads.ThreadType

/**
 * A task's name, the thread it starts on (a [ThreadType] ordinal), its monitor config, whether it
 * runs, and whether the manager waits for it to finish and then releases its listeners.
 */
data class TaskProperty(
    val name: String,
    val type: Int,
    val config: Any?,
    val enabled: Boolean,
    val awaitFinish: Boolean,
) {
    val threadType: ThreadType get() = ThreadType.values()[type]

    /** Extra report fields some tasks attach; empty unless a task sets them. */
    var extra: Map<String, Any> = emptyMap()

    /** Whether the task's records are reported; follows [enabled]. */
    val reportFlag: Boolean get() = enabled
}
