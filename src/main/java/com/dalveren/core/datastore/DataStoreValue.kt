package com.dalveren.core.datastore

/** A value handed to a DataStore to be written under a key. */
class DataStoreValue<T>(val value: T)
