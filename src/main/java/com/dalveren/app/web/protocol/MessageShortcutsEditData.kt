/*
 * Pairs a position, default -1, with a nullable message whose default is non-null.
 */
package com.dalveren.app.web.protocol

data class MessageShortcutsEditData(
    val position: Int = -1,
    val msg: String? = ""
)
