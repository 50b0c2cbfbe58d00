package com.dalveren.marketplacecomponents.react

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Holds a value until it is read once; reading clears it.
class PendingValueDelegate<T>(private val initialValue: T?) : ReadWriteProperty<Any?, T?> {
    private var value: T? = initialValue

    /**
     * This returns the stored value and resets it to null, so a second read gives null.
     */
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return value.also { value = null }
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
