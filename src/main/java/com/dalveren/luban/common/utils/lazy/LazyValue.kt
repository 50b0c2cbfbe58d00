package com.dalveren.luban.common.utils.lazy

/** A value computed by [initializer] on first use, once, under a lock. */
class LazyValue<T>(initializer: () -> T) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    private var stored: Any? = null

    override val value: T
        get() = synchronized(this) {
            initializer?.let {
                stored = it()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            stored as T
        }

    override fun isInitialized(): Boolean = synchronized(this) { initializer == null }

    override fun toString(): String = if (isInitialized()) value.toString() else "LazyValue not initialized yet."
}
