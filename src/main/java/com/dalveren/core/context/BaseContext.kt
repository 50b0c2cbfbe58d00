package com.dalveren.core.context

/**
 * The context that the app hands a library or feature: its id, its name and its settings by key.
 */
open class BaseContext(
    val id: String,
    val name: String,
    val configMap: Map<String, Any> = emptyMap()
)
