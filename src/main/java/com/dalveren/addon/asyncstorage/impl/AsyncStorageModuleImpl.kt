package com.dalveren.addon.asyncstorage.impl

import android.content.Context
import com.dalveren.addon.asyncstorage.AsyncStorage
import com.dalveren.addon.asyncstorage.AsyncStorageModule
import com.tencent.mmkv.MMKV

/** The app's async storage add-on (AsyncStorageModuleFactory builds it over the application's context). */
class AsyncStorageModuleImpl(val context: Context) :
    AsyncStorageModule(AsyncStorage(MMKV.mmkvWithID("rn_async_storage")))
