package com.dalveren.core.datastore

/** Holds the store factory the app sets up at start; stores are opened through it. */
object DataStoreRegistry {
    @JvmStatic
    var factory: StoreFactory? = null
        private set

    fun setup(factory: StoreFactory) {
        this.factory = factory
    }
}
