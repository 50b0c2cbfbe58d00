/*
 * Loads a value from a TypedDataStore on first access and keeps it; a null result is not kept, so
 * storage is read again on the next access.
 */
package com.dalveren.app.util.datastore

class CachedDataStoreValue<T>(val storage: TypedDataStore<T>) {
    var cachedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    val value: T
        get() {
            if (cachedValue == null) {
                val loadedValue = storage.get()
                cachedValue = loadedValue
            }
            return cachedValue as T
        }
}
