/*
 * Holds a list of valid number prefixes fetched from PhoneValidationApi and counts it stale one
 * minute after the last successful fetch; the timestamp starts at 0, so the list is stale at
 * first. Concurrent requests share one network call: listeners are queued, and all of them are
 * told RESPONSE when the call ends, whatever its outcome. matchesPrefix checks a number against
 * the list and, when asked to report, answers directly or starts a fetch.
 */
package com.dalveren.phonenumber

import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidPrefixCache(private val api: PhoneValidationApi) {

    // 有效的號碼前綴
    val validPrefixes: MutableList<String> = mutableListOf()
    // 暫存回呼（多個同時請求合併）
    private val pendingCallbacks = CopyOnWriteArrayList<PhoneNumberDataListener>()
    // 是否正在請求
    private var fetching = false
    // 上次更新時間（毫秒）
    private var lastFetchTime: Long = 0

    // 是否過期（1分鐘）
    fun isCacheExpired() = System.currentTimeMillis() - lastFetchTime > 60_000

    /**
     * With startsWithPass false only the boolean comes back. With true, a match reports VALID. A
     * miss reports INVALID while the list is fresh; otherwise it fetches, the callback later gets
     * RESPONSE, and this call still returns false.
     */
    fun matchesPrefix(phone: String, startsWithPass: Boolean, callback: PhoneNumberDataListener?): Boolean {
        val match = validPrefixes.any { phone.startsWith(it) }


        return if (match) {
            if (startsWithPass)
                callback?.onResult(PhoneNumberData(PhoneNumberData.ResultType.VALID))
            true
        } else {
            if (startsWithPass) {
                if (isCacheExpired())
                    requestPrefixes(callback)
                else
                    callback?.onResult(PhoneNumberData(PhoneNumberData.ResultType.INVALID))
            }
            false
        }
    }

    fun requestPrefixes(callback: PhoneNumberDataListener?) {
        callback?.let {
            pendingCallbacks.add(it)
        }

        if (fetching) return // 已在請求中，等結果
        fetching = true

        api.fetchPrefixes().enqueue(object : Callback<PrefixResponse> {
            override fun onResponse(
                call: Call<PrefixResponse>,
                response: Response<PrefixResponse>
            ) {
                // A missing body or false success keeps the old list and timestamp, so the cache
                // stays stale and the next check fetches again. A successful response without data
                // clears the list yet still stamps the time.
                response.body()?.let { res ->
                    if (res.success) {
                        validPrefixes.clear()
                        res.data()
                            ?.prefixes()
                            ?.also {
                                validPrefixes.addAll(it)
                            }
                        lastFetchTime = System.currentTimeMillis()
                    }
                }
                fetching = false
                // Listeners are snapshotted and removed before notifying, so one that requests
                // again joins the next batch.
                val done = pendingCallbacks.toList()
                pendingCallbacks.removeAll(done)
                done.forEach { it.onResult(PhoneNumberData(PhoneNumberData.ResultType.RESPONSE)) }
            }
            override fun onFailure(call: Call<PrefixResponse>, t: Throwable) {
                fetching = false
                val done = pendingCallbacks.toList()
                pendingCallbacks.removeAll(done)
                done.forEach { it.onResult(PhoneNumberData(PhoneNumberData.ResultType.RESPONSE)) }
            }
        })
    }
}
