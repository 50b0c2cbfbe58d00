/*
 * Fetches remote resource configuration for groups of ids, records each id's status and retries
 * failed fetches. requestResourceConfig posts the ids as JSON to the model list endpoint. On a
 * parsed response it sets statuses, calls the request's callback and drops the request from
 * requestList. Every failure path goes through retryRequest, which gives up with an error, retries
 * now, waits on the main looper, or flags the request for NetworkReconnectListener when offline.
 * Initializing the object registers that listener.
 */
package com.dalveren.sz.mediasdk.resource

import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.dalveren.navigator.JsonHolder
import com.dalveren.sz.mediasdk.MediaSdkUtils
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import com.dalveren.sz.mediasdk.network.NetworkCallback
import com.dalveren.sz.mediasdk.network.request.ConfigRequest
import com.dalveren.sz.mediasdk.network.NetworkResponse
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult
import com.dalveren.sz.mediasdk.resource.bean.SSZResourceConfig
import com.dalveren.sz.mediasdk.upload.SSZMediaDomain
import java.util.LinkedList
import java.util.Objects

object ResourceHelper {

    /**
     * Status per resource id: 1 while a fetch is sent, 2 once a fetched config contains it, 3 when
     * the config lacks it or retrying stops. Later results never downgrade 2, but a new fetch
     * resets it to 1.
     */
    val resourceStatusMap: MutableMap<Int, Int> = HashMap()

    /**
     * Delayed retries are posted here, so they run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built once on first use from the current domain and environment prefix.
     */
    private val resourceUrl by lazy {
        val host = SSZMediaDomain.getDomain()
        val url = "https://msdk.${SSZMediaDomain.getEnvPrefix()}${host}/api/v1/resource/file/model/list"
        url
    }

    /**
     * Requests still awaiting a result. This object only removes from it, on success or when
     * retrying stops, and the reconnect listener scans it.
     */
    val requestList by lazy {
        LinkedList<ResourceRequest>()
    }

    init {
        // the connectivity receiver is registered once, when the first listener is added
        val listeners = NetworkUtils.listeners
        if (listeners.isEmpty()) {
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            MediaSdkUtils.appContext.registerReceiver(NetworkUtils.networkReceiver, filter)
        }
        if (!listeners.contains(NetworkReconnectListener)) {
            listeners.add(NetworkReconnectListener)
        }
    }

    /**
     * Ids already at 2 are left alone; others become 2 if resourceInfo has an entry for them, else
     * 3, including when the config is null. Example: ids [5, 7], only 5 present, neither at 2,
     * gives 5 to 2 and 7 to 3.
     */
    private fun updateResourceStatus(ids: List<Int>, resourceConfig: SSZResourceConfig?) {
        for (id in ids) {
            if (resourceStatusMap[id] == 2) {
                continue
            }
            val remoteResource = resourceConfig?.resourceInfo?.get(id)
            if (remoteResource != null) {
                resourceStatusMap[id] = 2
            } else {
                resourceStatusMap[id] = 3
            }
        }
    }

    /**
     * Sends one attempt. Clearing retryPending first keeps a reconnect from resending a request
     * that is already in flight.
     */
    fun requestResourceConfig(request: ResourceRequest) {
        val resourceIds = request.resourceIds

        val call = ConfigRequest()
        val param: MutableMap<String, Any?> = HashMap()
        for (id in resourceIds) {
            resourceStatusMap[id] = 1
        }
        request.retryPending = false

        param["types"] = resourceIds
        param["sdk_version"] = "SDK_VERSION"
        Objects.requireNonNull(resourceUrl, "\u8bf7\u6c42\u94fe\u63a5\u4e0d\u80fd\u4e3a\u7a7a")
        call.url = resourceUrl
        call.isGetMethod = false
        call.body = JsonHolder.gson.toJson(param)
        call.callback = object : NetworkCallback<Any> {
            // Returns true only when the response string parses to a non-null NetworkResponse. A
            // null result, a null parse or an exception schedules a retry after 3000 ms and
            // returns false.
            override fun handleResponse(`object`: Any?, requestUrl: String): Boolean {
                val result = `object` as SSZNetWorkResult?
                if (result == null) {
                    FeatureToggle2.log("SSZResourceHelper", "requestResourceConfig onSuccess but result is null. resourceIds:$resourceIds")
                    retryRequest(request, 3000)
                } else {
                    try {
                        val response: NetworkResponse<SSZResourceConfig?>? = JsonHolder.gson.fromJson(
                                result.responseString,
                                object : TypeToken<NetworkResponse<SSZResourceConfig?>?>() {}.type
                        )
                        // A response with null data still counts as success here: every id not at
                        // 2 becomes 3 and the callback receives null.
                        if (response != null) {
                            val resourceConfig = response.data
                            updateResourceStatus(resourceIds, resourceConfig)

                            request.callback?.onSuccess(resourceConfig, "from_network")
                            FeatureToggle2.log("SSZResourceHelper", "requestResourceConfig onSuccess!! resourceIds:$resourceIds")
                            requestList.remove(request)
                            return true
                        } else {
                            FeatureToggle2.log("SSZResourceHelper", "requestResourceConfig onSuccess but response is null. resourceIds:$resourceIds")
                            retryRequest(request, 3000)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        FeatureToggle2.log("SSZResourceHelper", "requestResourceConfig onSuccess but catch exception! resourceIds:$resourceIds, msg:${e.message}")
                        retryRequest(request, 3000)
                    }
                }
                return false
            }

            // Transport errors take the same 3000 ms retry path.
            override fun onError(errorCode: Int, s: String?) {
                retryRequest(request, 3000)
            }
        }
        call.create().execute()
    }

    fun retryRequest(request: ResourceRequest, delay: Long) {
        // Once retryCount is at least zero, retrying stops: ids not yet at 2 become 3, the
        // callback gets -1 and the request leaves the list.
        if (request.retryCount >= 0) {
            for (id in request.resourceIds) {
                if (resourceStatusMap[id] != 2) {
                    resourceStatusMap[id] = 3
                }
            }

            FeatureToggle2.log("SSZResourceHelper", "retryRequest meets max retry times!")
            request.callback?.onError(-1, "result is null")
            requestList.remove(request)
        } else if (delay <= 0) {
            if (NetworkUtils.isNetworkConnected()) {
                request.retryCount++
                requestResourceConfig(request)
            } else {
                request.retryPending = true
            }
        } else {
            // A positive delay re-enters this method with delay 0 after that many milliseconds.
            mainHandler.postDelayed({ retryRequest(request, 0) }, delay)
        }
    }
}
