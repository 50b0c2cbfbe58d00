package com.dalveren.app.react.modules.app.encryptedasyncstorage

import android.annotation.SuppressLint
import android.provider.Settings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.tencent.mmkv.MMKV

/**
 * Key-value storage for the pages' secrets: an MMKV store encrypted with a key bound to the
 * device, opened on first use.
 */
class EncryptedAsyncStorageModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    @get:SuppressLint("HardwareIds")
    private val storage: MMKV by lazy {
        val deviceKey = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        MMKV.mmkvWithID("rn_encrypted_storage", MMKV.SINGLE_PROCESS_MODE, deviceKey)
    }

    override fun getName(): String = "GAEncryptedAsyncStorage"

    @ReactMethod
    fun getItem(key: String, promise: Promise) {
        promise.resolve(storage.decodeString(key))
    }

    @ReactMethod
    fun setItem(key: String, value: String?, promise: Promise) {
        promise.resolve(storage.encode(key, value))
    }

    @ReactMethod
    fun removeItem(key: String, promise: Promise) {
        storage.removeValueForKey(key)
        promise.resolve(true)
    }
}
