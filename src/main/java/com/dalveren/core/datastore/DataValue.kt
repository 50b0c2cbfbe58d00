package com.dalveren.core.datastore

typealias DataValue<T> = DataStoreValue<T>
