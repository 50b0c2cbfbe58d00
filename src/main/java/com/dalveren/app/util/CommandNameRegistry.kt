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

    /** The names as a table: a command without a name is "Not supported!" there. */
    @JvmField
    val commandNames = NameTable(names)

    /** A second table, of names that the first one lacks (none are known here). */
    @JvmField
    val extraCommandNames: MutableMap<Int, String> = ConcurrentHashMap()

    class NameTable(private val names: Map<Int, String>) {
        fun getName(commandId: Int): String = names[commandId] ?: "Not supported!"
    }
}
