package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.HomeApi
import com.dalveren.app.ui.home.native_home.service.data.HomeDataSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs the home page's requests: the page itself (on [executor]) and the components' endpoints
 * ([fetchSource]).
 */
object HomeRequestManager {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    var pendingRequest: Future<*>? = null

    @JvmField
    val disposables = CompositeDisposable()

    val homeApi: HomeApi
        get() = ShopeeApplication.get().component.homeApi

    /**
     * Requests an endpoint (GET, or POST of its body for method "POST") and gives the callback
     * the response's "data" object, or null and the error's message.
     */
    fun fetchSource(source: HomeDataSource, callback: (JSONObject?, String?) -> Any?) {
        val request = if (source.type.equals("POST", ignoreCase = true)) {
            homeApi.postByUrl(source.title, RequestBody.create(MediaType.parse("application/json"), source.subtitle))
        } else {
            homeApi.getByUrl(source.title)
        }
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .map { body -> JSONObject(body.string()) }
                .subscribe(
                    { json -> callback(json.optJSONObject("data"), null) },
                    { error -> callback(null, error.message ?: error.toString()) }
                )
        )
    }
}
