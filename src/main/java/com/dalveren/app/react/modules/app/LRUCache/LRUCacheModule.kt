/*
 * Bridges a cache to React Native JavaScript under the name LRUCache. Each method parses its JSON
 * argument with Gson, runs a task on the RxJava io scheduler, and passes the promise to a success
 * callback and an error callback. Both callbacks resolve the promise with a BridgeResult string
 * instead of rejecting it, so callers read the outcome from the result code.
 */
package com.dalveren.app.react.modules.app.LRUCache

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.react.protocol.BridgeResult
import com.dalveren.app.web.WebRegister
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@ReactModule(name = "LRUCache")
class LRUCacheModule(val reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    /**
     * Built on first access, so constructing the module does not create the cache.
     */
    val cache: LRUCache by lazy {
        LRUCache(reactContext)
    }

    override fun getName(): String {
        return "LRUCache"
    }


    /**
     * key 不能为空字符串
     */
    @ReactMethod
    fun get(params: String, promise: Promise) {
        val getParams: CacheKey = WebRegister.GSON.fromJson(params, CacheKey::class.java)
        // TextUtils.isEmpty treats null and empty the same, so either resolves fail(1) at once and
        // no task is scheduled.
        if (TextUtils.isEmpty(getParams.key)) {
            promise.resolve(BridgeResult.fail(1).toString())
        } else {
            // A returned value resolves success. An exception, or a null result that RxJava 2
            // turns into an error, resolves fail(2).
            Single.fromCallable(GetCacheTask(cache, getParams.key))
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetSuccessConsumer(promise), GetErrorConsumer(promise))
        }
    }

    /**
     *  put 的时候 key，data 都不能为空字符串
     */
    @ReactMethod
    fun put(params: String, promise: Promise) {
        val putParams: CacheEntry = WebRegister.GSON.fromJson(params, CacheEntry::class.java)
        // If either field is null or empty, put resolves fail(2) immediately, the same code a
        // failed write gives.
        if (TextUtils.isEmpty(putParams.data) || TextUtils.isEmpty(putParams.key)) {
            promise.resolve(BridgeResult.fail(2).toString())
        } else {
            Completable.fromCallable(PutCacheTask(cache, putParams.key, putParams.data))
                    .subscribeOn(Schedulers.io())
                    .subscribe(PutCompleteAction(promise), PutErrorConsumer(promise))
        }
    }

    @ReactMethod
    fun remove(params: String, promise: Promise) {
        val getParams: CacheKey = WebRegister.GSON.fromJson(params, CacheKey::class.java)
        Completable.fromCallable(ContainsCacheTask(cache, getParams.key))
                .subscribeOn(Schedulers.io())
                .subscribe(RemoveCompleteAction(promise), RemoveErrorConsumer(promise))
    }

    @ReactMethod
    fun removeAll(params: String, promise: Promise) {
        // params is not read, so every call runs ClearCacheTask.
        Completable.fromCallable(ClearCacheTask(cache))
                .subscribeOn(Schedulers.io())
                .subscribe(RemoveAllCompleteAction(promise), RemoveAllErrorConsumer(promise))
    }
}
