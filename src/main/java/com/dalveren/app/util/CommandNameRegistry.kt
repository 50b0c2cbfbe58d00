package com.dalveren.app.util

import java.util.concurrent.ConcurrentHashMap

/**
 * The names of the TCP commands, for logs and tracking; a command without a name is shown by its
 * number ("cmd_59").
 */
object CommandNameRegistry {
    private val names: MutableMap<Int, String> = ConcurrentHashMap()

    fun register(commandId: Int, name: String) {
        names[commandId] = name
    }

    fun getName(commandId: Int): String = names[commandId] ?: "cmd_$commandId"
}
