/*
 * Asks the server to refresh the cookie asynchronously through Retrofit, tracking the request with
 * the launch request manager.
 */
package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.launch.network.CancelTask
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.launch.network.ScheduleTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun refreshCookie() {
    val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
    val requestType = LaunchNetworkRequest.SHPLaunchNetworkRequestCookieRefresh
    // A 30000 ms task is scheduled before the call is enqueued, and both callbacks cancel it, so
    // it is cleared whether the request succeeds or fails.
    requestManager.executor.execute(ScheduleTask(requestManager, requestType, 30000L))
    val shApplication = ShopeeApplication.get()
    shApplication.component.api().refreshCookie().enqueue(object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val manager = NetworkRequestManager.getInstance() as NetworkRequestManager
            manager.executor.execute(CancelTask(manager, requestType))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            val manager = NetworkRequestManager.getInstance() as NetworkRequestManager
            manager.executor.execute(CancelTask(manager, requestType))
        }
    })
}
