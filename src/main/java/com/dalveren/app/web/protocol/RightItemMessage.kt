package com.dalveren.app.web.protocol

/**
 * An item of a screen's action bar menu: its kind ("button"), the key the screen acts on when it
 * is tapped, and its label.
 */
data class RightItemMessage(
    val type: String?,
    private val key: String?,
    val text: String?,
) {
    /** A one-argument item is keyed by that argument ("block", "report"). */
    constructor(key: String) : this(null, key, null)

    fun getKey(): String? = key
}
