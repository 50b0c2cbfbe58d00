package com.dalveren.app.ui.home.native_home.service

import android.content.res.Resources
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.util.CsrfTokenProvider
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs
import com.dalveren.app.ui.home.native_home.perf.NetworkRequestTrace
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.launch.network.ScheduleTask
import io.reactivex.disposables.Disposable

/**
 * Implementation of [HomeDataService] that fetches native layout and component data from the
 * `api/v4/native/homepage` endpoint.
 *
 * <h3>Request Flow (5 phases)</h3>
 * <pre>
 *  ① Cancel previous request     → ② Offload to the request executor
 *  → ③ Log disposable start      → ④ Build request &amp; subscribe
 *  → ⑤ Log disposable end and keep the subscription
 *  API call → Mapper → Consumer / Error handler
 * </pre>
 *
 * <h3>Data Relationships</h3>
 * <pre>
 *  LocationInfo ─→ API params (lat/lng/address)
 *  Response data
 *    ├─ business_data: JSONObject
 *    │    ├─ layout_id
 *    │    ├─ layout_info          → track_id, tracking_info, downgrade_type
 *    │    ├─ component_list       → regular components
 *    │    ├─ rn_component_list    → React Native components
 *    │    ├─ floating_component_list → floating components
 *    │    └─ {componentId}        → ComponentData JSON per component
 *    └─ template_data             → template data written by TemplateWriteTask
 * </pre>
 *
 * @param callback receives data / error callbacks
 */
class NativeHomeApiLoader(private val callback: NativeHomeCallback) : HomeDataService {

    companion object {
        @Volatile
        private var homeDisposable: Disposable? = null
    }

    /**
     * Each call supersedes the previous one. Any still-running request is cancelled, and the new
     * work is queued on HomeRequestManager.executor. The method returns at once, and results
     * arrive only through the callback.
     */
    override fun loadHome(locationInfo: LocationInfo) {
        // ① Clean up stale request
        val pending = HomeRequestManager.pendingRequest
        // Only a future that is still running is cancelled, and cancel(true) may interrupt it
        // mid-construction. This stops only the construction runnable. A subscription it already
        // made is disposed by the next runnable, before it subscribes.
        if (pending != null && !pending.isCancelled && !pending.isDone) {
            pending.cancel(true)
        }

        // ② Offload entire request to the request executor
        HomeRequestManager.pendingRequest = HomeRequestManager.executor.submit(Runnable {
            // Reset the token state when the user changed since the last request
            try {
                val userId = ShopeeApplication.get().component.userInfo().userId
                val lastUserId = TemplateServiceState.state
                // A value of -1 means no request has run yet. On the first run, or after the user
                // id changes, the CSRF token state is reset so a token from the previous account
                // is not sent.
                if (lastUserId == -1 || lastUserId != userId) {
                    CsrfTokenProvider.reset()
                    TemplateServiceState.state = userId
                }
            } catch (e: Exception) {
                // If the user info cannot be read, the failure is only logged and the request
                // still goes ahead.
                AppLogger.logException(e)
            }

            // ③ Start the performance trace and log disposable construct start
            val urlOrPath = "api/v4/native/homepage"
            val traceName = "api/v4/native/homepage"
            val perfTrace = NetworkRequestTrace(urlOrPath, null)
            val trace = PerformanceTrace(
                traceName, false, true,
                "NativeHome", null
            )
            trace.start()
            perfTrace.trace = trace

            val tracer = NativeHomeApiTrace("native_homepage")
            StartupTracer.start(
                "Native_HomePage_Api",
                "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logDisposableConstructStart"
            )
            // Timestamps use uptimeMillis, the same monotonic clock as the mapper and consumer, so
            // the gaps between phases can be subtracted directly.
            val constructStartMs = SystemClock.uptimeMillis()
            ApmInitializer.getInstance().launchModuleApi
                ?.reportNativeHomeApiDisposableConstructStartMs(constructStartMs)
            AppLogger.log(tracer.logPrefix + " disposable construct start at " + constructStartMs)
            tracer.disposableStartMs = constructStartMs

            // ④ Build request params + submit to network
            val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            requestManager.executor.execute(
                ScheduleTask(
                    requestManager,
                    LaunchNetworkRequest.SHPLaunchNetworkRequestNativeHome,
                    30000L
                )
            )
            val density = Resources.getSystem().displayMetrics.density
            val addr = locationInfo.addressJson()
            // Both coordinates are empty strings when location is null. Because they come from the
            // same location, they are either both set or both empty.
            var longitude = ""
            val location = locationInfo.location
            if (location != null) {
                longitude = location.longitude.toString() + ""
            }
            var latitude = ""
            val location2 = locationInfo.location
            if (location2 != null) {
                latitude = location2.latitude.toString() + ""
            }
            // The flag results are passed positionally to getHomepage, so their order must match
            // its parameter list.
            val cf =
                ShopeeApplication.get().component.featureToggleManager
                    .isToggleOnOrDefault("b7616293191f8a80f9fd63a7660ed95675626572b0753853b316e6ffa9fcc928", null)
            val cf1 =
                ShopeeApplication.get().component.featureToggleManager
                    .isToggleOnOrDefault("fd9a6c47fafbd043352c7e49ca4cb3bf2029e8e4bfeaa46b1125593c3479a0b6", null)
            val obs = HomeRequestManager.homeApi.getHomepage(
                density,
                null,
                null,
                null,
                null,
                null,
                null,
                addr,
                latitude,
                longitude,
                cf,
                cf1,
                NativeHomeConfigs.isMegaSaleEnabled(),
                ShopeeApplication.get().component.featureToggleManager
                    .isToggleOnOrDefault("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null),
                "NT-ES-HOME_CAROUSEL_01",
                "NT-ES-HOME_SKINNY_01", true
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(TemplateJsonMapper(tracer))
            val executor = HomeRequestManager.executor
            val scheduler = io.reactivex.schedulers.Schedulers.from(executor)
            homeDisposable?.dispose()
            val disposable =
                obs.observeOn(scheduler).subscribe(
                    HomeResponseConsumer(perfTrace, tracer, callback),
                    HomepageErrorConsumer<Throwable>(perfTrace, callback)
                )
            homeDisposable = disposable

            // ⑤ Log disposable construct end and keep the subscription
            val constructEndMs = SystemClock.uptimeMillis()
            ApmInitializer.getInstance().launchModuleApi
                ?.reportNativeHomeApiDisposableConstructEndMs(constructEndMs)
            val disposableStartMs = tracer.disposableStartMs
            // A result of -1 means no start stamp was recorded (the value is 0). For example,
            // start 1000 and end 1250 give a duration of 250.
            val duration = if (disposableStartMs > 0L) constructEndMs - disposableStartMs else -1L
            AppLogger.log(
                tracer.logPrefix + " disposable construct end at " + constructEndMs +
                    ", duration=" + duration
            )
            tracer.disposableEndMs = constructEndMs
            // The Sub_Api section opens here and is closed in TemplateJsonMapper.apply at map
            // start. It covers the wait between subscribing and the first handling of the body. It
            // opens before Native_HomePage_Api closes, so the two sections overlap.
            StartupTracer.start(
                "Native_HomePage_Sub_Api",
                "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeSubApiStart"
            )
            StartupTracer.stop(
                "Native_HomePage_Api",
                "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logDisposableConstructEnd"
            )
            HomeRequestManager.disposables.add(disposable)
        })
    }
}
