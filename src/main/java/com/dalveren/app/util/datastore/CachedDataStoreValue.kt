package com.dalveren.app.util.datastore

class CachedDataStoreValue<T>(private val dataStore: TypedDataStore<T>) {
    private var value: T? = null

    fun getValue(): T? {
        // A null result is not cached, so each call reloads until the store returns non-null.
        if (value == null) {
            val loadedValue = dataStore.get()
            value = loadedValue
        }
        return value
    }
}
