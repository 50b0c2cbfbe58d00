package com.dalveren.addon.asyncstorage

/** The React async storage add-on of the app component: its storage. */
abstract class AsyncStorageModule(@JvmField val storage: AsyncStorage)
